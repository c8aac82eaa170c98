/*
 * Builds an in-memory table with two string columns, an id and a place name, and hands it out
 * through a DataSetView held by one lazily created shared instance. getInstance creates that
 * instance under the class lock. The constructor defines the columns, opens a view over a new
 * StorageDataSet and calls initRow, which adds every row from literals. Only after that is the
 * instance registered with InstanceMgr. When doUpdate is called back through InstanceObserver, it
 * clears the shared field, and the next getInstance builds a fresh table with the same rows. The
 * three ResourceGetter methods pass key lookups to LocaleInstance, using this class as the scope.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Holds a fixed, in-memory lookup table of city ids and names, built once per instance and exposed
 * as a DataSetView. There is no database behind it; every row comes from initRow. It registers
 * with InstanceMgr so that doUpdate can discard the shared instance.
 */
public class CityCPanel implements InstanceObserver, ResourceGetter {

  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(CityCPanel.class);
  /**
   * Shared instance that getInstance creates lazily. doUpdate sets it back to null, and the next
   * getInstance call then rebuilds the whole table.
   */
  private static CityCPanel cityCPanel = null;
  /**
   * Used only by the three resource lookups, with this class as the key scope.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Assigned once in the constructor and never replaced, so every call to getDsvCitiCPanel on one
   * instance returns the same view. It is also the only field that reaches the storage data set,
   * which the constructor holds only in a local variable.
   */
  private DataSetView dsvCitiCPanel;

  /**
   * The public constructor builds a separate, fully loaded table each time it is called. Only
   * getInstance registers an instance with InstanceMgr, so one made directly here is never reset
   * by doUpdate.
   */
  public CityCPanel() {
    // Created locally. Afterwards it can be reached only through the view it is attached to below,
    // since no field refers to it directly.
    StorageDataSet sdsCitiCPanel = new StorageDataSet();
    // Both columns are written with setString in initRow, so the type code given here must stay a
    // string type. Column order matters too: initRow addresses them by index, with 0 for the id
    // and 1 for the name.
    sdsCitiCPanel.addColumn("citycpanelid", Variant.STRING);
    // Code that reads these columns by name must use these exact strings, because the view exposes
    // the columns of this storage data set under the names given here.
    sdsCitiCPanel.addColumn("citycpanelname", Variant.STRING);

    // The view is freshly created, so the isOpen check below cannot find it open. The storage must
    // be attached before open(), because setStorageDataSet is called only while the view is
    // closed.
    dsvCitiCPanel = new DataSetView();
    if (dsvCitiCPanel.isOpen()) {
      dsvCitiCPanel.close();
    }
    // After this call the view reads and writes the rows of sdsCitiCPanel, so the rows that
    // initRow adds through the view end up in that storage.
    dsvCitiCPanel.setStorageDataSet(sdsCitiCPanel);
    dsvCitiCPanel.open();
    // Rows are added only after the view is open, because addRow needs an open data set.
    initRow();
  }

  /**
   * Callers get the live view, not a copy. Adding, deleting or moving rows through it changes the
   * table that every user of the shared instance sees.
   */
  public DataSetView getDsvCitiCPanel() {
    return dsvCitiCPanel;
  }

  /**
   * Synchronized so that two threads calling at the same time cannot each build a table and each
   * register an observer. The check, the construction and the registration all happen under the
   * same lock.
   */
  public static synchronized CityCPanel getInstance() {
    if (cityCPanel == null) {
      // The shared field is set only after the constructor and initRow have returned, so no caller
      // of getInstance sees a half-filled table. If construction throws, the field stays null, no
      // observer is added and the exception reaches the caller. The next call then starts over.
      cityCPanel = new CityCPanel();
      // Registration happens only when a new instance is created, so there is one addObserver call
      // per rebuild. An instance that doUpdate has dropped is not removed from the observer list
      // here.
      InstanceMgr.getInstance().addObserver(cityCPanel);
    }

    // A rebuilt instance holds the same rows as the one it replaces, because initRow adds only
    // fixed values. What changes is the object identity: edits made through the old view do not
    // carry over to the new one.
    return cityCPanel;
  }

  /**
   * Fills the view with the fixed id/name pairs. Rows are added in name order, not id order, and
   * they keep that insertion order unless a caller sorts the view.
   */
  private void initRow() {
    // This leaves the view open before any row is added. The constructor has already opened it, so
    // this block is run while the view is open.
    if (dsvCitiCPanel.open()) {
      dsvCitiCPanel.close();
    }
    dsvCitiCPanel.open();

    // One DataRow is reused as a buffer for every entry. This relies on addRow copying the current
    // values into the data set, because each entry overwrites the same row straight after it is
    // added.
    DataRow row = new DataRow(dsvCitiCPanel);

    // Ids are stored as strings, not numbers. Sorting or comparing by this column is therefore
    // lexical: "10" sorts before "2", and "9999" sorts before "99". Ids are unique in this list
    // but not contiguous, running from 1 to 513 with gaps, plus 9999.
    row.setString(0, "1");
    // The eleven names that begin with "Aceh " take ids 1 to 11 in sequence, so in this stretch id
    // order and name order agree. That stops holding after the eleventh row.
    row.setString(1, "Aceh Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "2");
    // "Aceh Barat" is a prefix of this name, so a startsWith match on "Aceh Barat" returns ids 1
    // and 2. Only an equality test picks out a single row.
    row.setString(1, "Aceh Barat Daya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "3");
    row.setString(1, "Aceh Besar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "4");
    row.setString(1, "Aceh Jaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "5");
    row.setString(1, "Aceh Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "6");
    row.setString(1, "Aceh Singkil");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "7");
    row.setString(1, "Aceh Tamiang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "8");
    row.setString(1, "Aceh Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "9");
    row.setString(1, "Aceh Tenggara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "10");
    row.setString(1, "Aceh Timur");
    dsvCitiCPanel.addRow(row);

    // Last row of the run from 1 to 11. The next row added carries id 90.
    row.setString(0, "11");
    row.setString(1, "Aceh Utara");
    dsvCitiCPanel.addRow(row);

    // The ids jump from here on. The position of an entry in this list has no relation to its id:
    // Agam is 90, Alor is 294.
    row.setString(0, "90");
    row.setString(1, "Agam");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "294");
    row.setString(1, "Alor");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "448");
    row.setString(1, "Ambon");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "509");
    row.setString(1, "Ampah");
    dsvCitiCPanel.addRow(row);

    // Asahan (24) directly follows Ampah (509), so adjacent rows here differ by 485 in id. Any
    // search that assumes the rows are ordered by id cannot be run over this insertion order
    // without sorting first.
    row.setString(0, "24");
    row.setString(1, "Asahan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "459");
    row.setString(1, "Asmat");
    dsvCitiCPanel.addRow(row);

    // This name starts with a lowercase letter. Any case-sensitive sort or lookup by name will
    // place it differently from the surrounding entries.
    row.setString(0, "512");
    row.setString(1, "atambua");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "271");
    row.setString(1, "Badung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "325");
    row.setString(1, "Balangan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "362");
    row.setString(1, "Balikpapan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "19");
    // A substring match on "Aceh" finds this row (19) as well as the eleven rows with ids 1 to 11,
    // because here the word comes last rather than first.
    row.setString(1, "Banda Aceh");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "136");
    row.setString(1, "Bandar Lampung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "178");
    // Bandung (178) has a larger id than Bandung Barat (162), which comes after it here. Ordering
    // by id reverses the pair, and it does so both as numbers and as text, because both ids have
    // three digits.
    row.setString(1, "Bandung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "162");
    row.setString(1, "Bandung Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "408");
    row.setString(1, "Banggai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "409");
    row.setString(1, "Banggai Kepulauan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "138");
    // A startsWith match on "Bangka" returns five rows: this one, the three with ids 139 to 141,
    // and Bangkalan (228), whose name carries on without a space.
    row.setString(1, "Bangka");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "139");
    row.setString(1, "Bangka Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "140");
    row.setString(1, "Bangka Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "141");
    row.setString(1, "Bangka Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "228");
    row.setString(1, "Bangkalan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "272");
    row.setString(1, "Bangli");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "179");
    row.setString(1, "Banjar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "336");
    row.setString(1, "Banjarbaru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "337");
    row.setString(1, "Banjarmasin");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "193");
    row.setString(1, "Banjarnegara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "372");
    row.setString(1, "Bantaeng");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "504");
    row.setString(1, "Banten");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "266");
    row.setString(1, "Bantul");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "109");
    row.setString(1, "Banyuasin");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "194");
    row.setString(1, "Banyumas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "229");
    row.setString(1, "Banyuwangi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "327");
    // The Barito rows do not form one id run. Barito Kuala is 327, while Selatan, Timur and Utara
    // take 338 to 340, with Banjarbaru (336) and Banjarmasin (337) just below them.
    row.setString(1, "Barito Kuala");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "338");
    row.setString(1, "Barito Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "339");
    row.setString(1, "Barito Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "340");
    row.setString(1, "Barito Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "373");
    row.setString(1, "Barru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "150");
    row.setString(1, "Batam");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "195");
    row.setString(1, "Batang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "67");
    row.setString(1, "Batang Hari");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "257");
    // A startsWith match on "Batu" returns this row (257) and Batu Bara (25). It does not return
    // Kota Batu (505), whose name only ends with the word.
    row.setString(1, "Batu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "25");
    row.setString(1, "Batu Bara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "406");
    // The hyphen here has no spaces around it, so "Bau Bau" or "Bau - Bau" will not match this row
    // in an exact comparison.
    row.setString(1, "Bau-Bau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "180");
    row.setString(1, "Bekasi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "142");
    row.setString(1, "Belitung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "143");
    row.setString(1, "Belitung Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "293");
    row.setString(1, "Belu");
    dsvCitiCPanel.addRow(row);

    // Entry with id 9999, placed in name order among the real entries, not at the end. Code that
    // looks up a row by the id "9999" depends on this exact string.
    row.setString(0, "9999");
    row.setString(1, "Belum Di Set");
    // As text, "9999" compares greater than every other id starting with "9" in this list, from
    // "9" through "90" to "99", because "99" is a prefix of it. As a number it is also the largest
    // id.
    dsvCitiCPanel.addRow(row);

    row.setString(0, "12");
    // Ids 12 to 18 fall on this row, Bireuen, Gayo Lues, Nagan Raya, Pidie, Pidie Jaya and
    // Simeulue. They continue the numbers after the Aceh run that ended at 11, but they are spread
    // through the alphabet.
    row.setString(1, "Bener Meriah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "78");
    row.setString(1, "Bengkalis");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "311");
    row.setString(1, "Bengkayang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "66");
    // Bengkulu is 66, yet the three rows after it with the same first word take 55 to 57. Benteng
    // then takes 58, even though it shares only its first four letters with them.
    row.setString(1, "Bengkulu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "55");
    row.setString(1, "Bengkulu Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "56");
    row.setString(1, "Bengkulu Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "57");
    row.setString(1, "Bengkulu Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "58");
    row.setString(1, "Benteng");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "352");
    row.setString(1, "Berau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "460");
    row.setString(1, "Biak Numfor");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "288");
    row.setString(1, "Bima");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "47");
    row.setString(1, "Binjai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "145");
    row.setString(1, "Bintan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "13");
    row.setString(1, "Bireuen");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "430");
    row.setString(1, "Bitung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "230");
    row.setString(1, "Blitar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "196");
    row.setString(1, "Blora");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "366");
    row.setString(1, "Boalemo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "164");
    row.setString(1, "Bogor");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "231");
    row.setString(1, "Bojonegoro");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "419");
    // Ids 419 to 429 run through these four Bolaang Mongondow rows, then Kepulauan Sangihe,
    // Kepulauan Siau Tagulandang Biaro and Kepulauan Talaud (423 to 425), then the four Minahasa
    // rows (426 to 429). These rows sit far apart in this list.
    row.setString(1, "Bolaang Mongondow");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "420");
    row.setString(1, "Bolaang Mongondow Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "421");
    row.setString(1, "Bolaang Mongondow Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "422");
    row.setString(1, "Bolaang Mongondow Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "396");
    row.setString(1, "Bombana");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "232");
    row.setString(1, "Bondowoso");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "374");
    // Bone (374) and Bone Bolango (367) share a prefix but not an id range. A startsWith match on
    // "Bone" returns both, and the shorter name has the larger id.
    row.setString(1, "Bone");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "367");
    row.setString(1, "Bone Bolango");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "363");
    row.setString(1, "Bontang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "461");
    row.setString(1, "Boven Digoel");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "197");
    row.setString(1, "Boyolali");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "198");
    row.setString(1, "Brebes");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "102");
    row.setString(1, "Bukittinggi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "273");
    row.setString(1, "Buleleng");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "375");
    row.setString(1, "Bulukumba");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "353");
    row.setString(1, "Bulungan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "68");
    row.setString(1, "Bungo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "410");
    row.setString(1, "Buol");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "439");
    row.setString(1, "Buru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "440");
    row.setString(1, "Buru Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "397");
    row.setString(1, "Buton");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "398");
    row.setString(1, "Buton Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "502");
    // Ids 499 to 513 are scattered across the alphabet: Labuhanbatu Selatan 499, Labuhanbatu Utara
    // 500, Purwokerto 501, Caruban 502, Dili - Timor Leste 503, Banten 504, Kota Batu 505,
    // Sangatta 506, Pangururan 507, Serpong 508, Ampah 509, Labuan Bajo 510, Duri Riau 511,
    // atambua 512 and Ruteng 513.
    row.setString(1, "Caruban");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "165");
    row.setString(1, "Ciamis");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "166");
    row.setString(1, "Cianjur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "199");
    row.setString(1, "Cilacap");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "157");
    row.setString(1, "Cilegon");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "182");
    row.setString(1, "Cimahi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "167");
    row.setString(1, "Cirebon");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "26");
    row.setString(1, "Dairi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "462");
    row.setString(1, "Deiyai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "27");
    row.setString(1, "Deli Serdang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "200");
    row.setString(1, "Demak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "279");
    row.setString(1, "Denpasar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "184");
    row.setString(1, "Depok");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "91");
    row.setString(1, "Dharmasraya");
    dsvCitiCPanel.addRow(row);

    // Names may contain separators such as " - " and "-". Matching by name must use the exact
    // stored text.
    row.setString(0, "503");
    row.setString(1, "Dili - Timor Leste");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "463");
    row.setString(1, "Dogiyai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "281");
    row.setString(1, "Dompu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "411");
    row.setString(1, "Donggala");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "88");
    row.setString(1, "Dumai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "511");
    row.setString(1, "Duri Riau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "110");
    row.setString(1, "Empat Lawang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "297");
    row.setString(1, "Ende");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "376");
    row.setString(1, "Enrekang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "488");
    row.setString(1, "Fakfak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "295");
    row.setString(1, "Flores Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "168");
    row.setString(1, "Garut");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "14");
    row.setString(1, "Gayo Lues");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "274");
    row.setString(1, "Gianyar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "368");
    row.setString(1, "Gorontalo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "369");
    row.setString(1, "Gorontalo Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "377");
    row.setString(1, "Gowa");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "233");
    row.setString(1, "Gresik");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "201");
    row.setString(1, "Grobogan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "267");
    row.setString(1, "Gunung Kidul");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "341");
    row.setString(1, "Gunung Mas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "48");
    row.setString(1, "Gunung Sitoli");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "450");
    // Halmahera ids do not follow name order: Barat 450, Selatan 453, Tengah 451, Timur 455 and
    // Utara 452, with 454 going to Kepulauan Sula. Sorting these five by id, as numbers or as
    // three-digit text, gives Barat, Tengah, Utara, Selatan, Timur.
    row.setString(1, "Halmahera Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "453");
    row.setString(1, "Halmahera Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "451");
    row.setString(1, "Halmahera Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "455");
    row.setString(1, "Halmahera Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "452");
    row.setString(1, "Halmahera Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "328");
    row.setString(1, "Hulu Sungai Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "329");
    row.setString(1, "Hulu Sungai Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "330");
    row.setString(1, "Hulu Sungai Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "28");
    row.setString(1, "Humbang Hasundutan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "79");
    row.setString(1, "Indragiri Hilir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "80");
    row.setString(1, "Indragiri Hulu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "169");
    row.setString(1, "Indramayu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "464");
    row.setString(1, "Intan Jaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "188");
    // The five Jakarta rows take ids 188 to 192 in name order. Kepulauan Seribu has 187, the id
    // just before them.
    row.setString(1, "Jakarta Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "189");
    row.setString(1, "Jakarta Pusat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "190");
    row.setString(1, "Jakarta Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "191");
    row.setString(1, "Jakarta Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "192");
    row.setString(1, "Jakarta Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "76");
    // Ids 67 to 77 go to Batang Hari, Bungo, Kerinci, Merangin, Muaro Jambi, Sarolangun, both
    // Tanjung Jabung rows, Tebo, this row and Sungai Penuh, spread from B to T in this list.
    row.setString(1, "Jambi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "487");
    row.setString(1, "Jayapura");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "466");
    row.setString(1, "Jayawijaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "234");
    row.setString(1, "Jember");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "275");
    row.setString(1, "Jembrana");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "378");
    row.setString(1, "Jeneponto");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "202");
    row.setString(1, "Jepara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "235");
    row.setString(1, "Jombang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "489");
    row.setString(1, "Kaimana");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "81");
    row.setString(1, "Kampar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "342");
    // A startsWith match on "Kapuas" returns both Kapuas (342) and Kapuas Hulu (312). As with
    // Bone, the shorter name carries the larger id.
    row.setString(1, "Kapuas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "312");
    row.setString(1, "Kapuas Hulu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "203");
    row.setString(1, "Karanganyar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "276");
    row.setString(1, "Karangasem");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "170");
    row.setString(1, "Karawang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "146");
    row.setString(1, "Karimun");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "29");
    row.setString(1, "Karo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "343");
    row.setString(1, "Katingan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "60");
    row.setString(1, "Kaur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "313");
    row.setString(1, "Kayong Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "204");
    row.setString(1, "Kebumen");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "236");
    row.setString(1, "Kediri");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "467");
    row.setString(1, "Keerom");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "205");
    row.setString(1, "Kendal");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "407");
    row.setString(1, "Kendari");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "61");
    row.setString(1, "Kepahiang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "147");
    // The eleven rows that begin with "Kepulauan " have ids ranging from 89 to 468. A substring
    // match on "Kepulauan" also returns Banggai Kepulauan, Pangkajene dan Kepulauan and Tidore
    // Kepulauan, where the word comes later in the name.
    row.setString(1, "Kepulauan Anambas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "441");
    row.setString(1, "Kepulauan Aru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "92");
    row.setString(1, "Kepulauan Mentawai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "89");
    row.setString(1, "Kepulauan Meranti");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "423");
    row.setString(1, "Kepulauan Sangihe");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "379");
    row.setString(1, "Kepulauan Selayar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "187");
    row.setString(1, "Kepulauan Seribu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "424");
    row.setString(1, "Kepulauan Siau Tagulandang Biaro");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "454");
    row.setString(1, "Kepulauan Sula");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "425");
    row.setString(1, "Kepulauan Talaud");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "468");
    row.setString(1, "Kepulauan Yapen");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "69");
    row.setString(1, "Kerinci");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "314");
    row.setString(1, "Ketapang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "206");
    row.setString(1, "Klaten");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "277");
    row.setString(1, "Klungkung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "399");
    row.setString(1, "Kolaka");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "400");
    row.setString(1, "Kolaka Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "401");
    row.setString(1, "Konawe");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "402");
    row.setString(1, "Konawe Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "403");
    row.setString(1, "Konawe Utara");
    dsvCitiCPanel.addRow(row);

    // The names "Batu" (257) and "Kota Batu" (505) are separate rows with different ids. A lookup
    // by name alone returns only the one that matches exactly.
    row.setString(0, "505");
    row.setString(1, "Kota Batu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "331");
    // With no space, "Kotabaru" is a different prefix from "Kota Batu". A startsWith match on
    // "Kota " returns only Kota Batu, while "Kota" also returns this row, Kotamobagu and both
    // Kotawaringin rows.
    row.setString(1, "Kotabaru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "431");
    row.setString(1, "Kotamobagu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "344");
    row.setString(1, "Kotawaringin Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "345");
    row.setString(1, "Kotawaringin Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "82");
    row.setString(1, "Kuantan Singingi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "315");
    row.setString(1, "Kubu Raya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "207");
    row.setString(1, "Kudus");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "268");
    row.setString(1, "Kulon Progo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "171");
    row.setString(1, "Kuningan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "290");
    row.setString(1, "Kupang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "354");
    row.setString(1, "Kutai Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "355");
    row.setString(1, "Kutai Kartanegara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "356");
    row.setString(1, "Kutai Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "510");
    // Labuan Bajo and the three Labuhanbatu rows differ in the letters of their first word. A
    // match on "Labuhan" leaves this row out, while a match on "Labu" returns all four.
    row.setString(1, "Labuan Bajo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "30");
    row.setString(1, "Labuhanbatu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "499");
    // Labuhanbatu is 30, but its two suffixed forms take 499 and 500, so the three rows that share
    // this first word share no id range.
    row.setString(1, "Labuhanbatu Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "500");
    row.setString(1, "Labuhanbatu Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "111");
    row.setString(1, "Lahat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "346");
    row.setString(1, "Lamandau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "237");
    row.setString(1, "Lamongan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "124");
    // The five Lampung rows take ids 124 to 128 in name order. The numbers then run on to 137
    // through Mesuji, Pesawaran, Pringsewu, Tanggamus, both Tulang Bawang rows, Way Kanan, Bandar
    // Lampung and Metro.
    row.setString(1, "Lampung Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "125");
    row.setString(1, "Lampung Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "126");
    row.setString(1, "Lampung Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "127");
    row.setString(1, "Lampung Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "128");
    row.setString(1, "Lampung Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "316");
    row.setString(1, "Landak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "31");
    row.setString(1, "Langkat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "20");
    row.setString(1, "Langsa");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "469");
    row.setString(1, "Lanny Jaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "152");
    row.setString(1, "Lebak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "62");
    row.setString(1, "Lebong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "302");
    row.setString(1, "Lembata");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "21");
    row.setString(1, "Lhokseumawe");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "93");
    row.setString(1, "Lima Puluh Kota");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "148");
    row.setString(1, "Lingga");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "282");
    // Lombok Barat, Tengah, Timur and Utara take 282 to 285 in name order. Sumbawa (286) and
    // Sumbawa Barat (287) continue that run much further down the list.
    row.setString(1, "Lombok Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "283");
    row.setString(1, "Lombok Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "284");
    row.setString(1, "Lombok Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "285");
    row.setString(1, "Lombok Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "120");
    row.setString(1, "Lubuklinggau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "238");
    row.setString(1, "Lumajang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "380");
    row.setString(1, "Luwu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "381");
    row.setString(1, "Luwu Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "382");
    row.setString(1, "Luwu Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "239");
    row.setString(1, "Madiun");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "222");
    row.setString(1, "Magelang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "240");
    row.setString(1, "Magetan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "172");
    row.setString(1, "Majalengka");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "434");
    row.setString(1, "Majene");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "393");
    row.setString(1, "Makassar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "261");
    row.setString(1, "Malang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "357");
    row.setString(1, "Malinau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "442");
    // The four Maluku rows take 442 to 445 in name order, and Kepulauan Aru (441) comes just
    // before them by id.
    row.setString(1, "Maluku Barat Daya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "443");
    row.setString(1, "Maluku Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "444");
    row.setString(1, "Maluku Tenggara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "445");
    row.setString(1, "Maluku Tenggara Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "435");
    row.setString(1, "Mamasa");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "470");
    row.setString(1, "Mamberamo Raya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "471");
    row.setString(1, "Mamberamo Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "436");
    row.setString(1, "Mamuju");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "437");
    row.setString(1, "Mamuju Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "432");
    row.setString(1, "Manado");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "32");
    row.setString(1, "Mandailing Natal");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "299");
    // Manggarai is 299, Manggarai Barat 304 and Manggarai Timur 308: one shared prefix but three
    // ids that are not adjacent. The gaps hold Sumba Timur 300, Sumba Barat 301, Lembata 302, Rote
    // Ndao 303, Nagekeo 305, Sumba Tengah 306 and Sumba Barat Daya 307.
    row.setString(1, "Manggarai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "304");
    row.setString(1, "Manggarai Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "308");
    row.setString(1, "Manggarai Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "490");
    row.setString(1, "Manokwari");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "472");
    row.setString(1, "Mappi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "383");
    row.setString(1, "Maros");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "289");
    row.setString(1, "Mataram");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "491");
    row.setString(1, "Maybrat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "49");
    // Ids 47 to 54 go to Binjai, Gunung Sitoli, this row, Padang Sidempuan, Pematangsiantar,
    // Sibolga, Tanjung Balai and Tebing Tinggi, one number apart but spread across the list.
    row.setString(1, "Medan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "317");
    row.setString(1, "Melawi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "70");
    row.setString(1, "Merangin");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "473");
    row.setString(1, "Merauke");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "129");
    row.setString(1, "Mesuji");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "137");
    row.setString(1, "Metro");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "474");
    row.setString(1, "Mimika");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "426");
    // Minahasa and its three suffixed forms take 426 to 429 in name order, closing the run that
    // starts with Bolaang Mongondow at 419.
    row.setString(1, "Minahasa");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "427");
    row.setString(1, "Minahasa Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "428");
    row.setString(1, "Minahasa Tenggara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "429");
    row.setString(1, "Minahasa Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "262");
    row.setString(1, "Mojokerto");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "412");
    row.setString(1, "Morowali");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "112");
    row.setString(1, "Muara Enim");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "71");
    row.setString(1, "Muaro Jambi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "63");
    row.setString(1, "Mukomuko");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "404");
    row.setString(1, "Muna");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "347");
    row.setString(1, "Murung Raya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "113");
    row.setString(1, "Musi Banyuasin");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "114");
    row.setString(1, "Musi Rawas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "475");
    row.setString(1, "Nabire");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "15");
    row.setString(1, "Nagan Raya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "305");
    row.setString(1, "Nagekeo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "149");
    row.setString(1, "Natuna");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "476");
    row.setString(1, "Nduga");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "298");
    row.setString(1, "Ngada");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "243");
    row.setString(1, "Nganjuk");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "244");
    row.setString(1, "Ngawi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "33");
    // Nias and its three suffixed forms take 33 to 36 in name order, so here a prefix match on
    // "Nias" returns a block of consecutive ids.
    row.setString(1, "Nias");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "34");
    row.setString(1, "Nias Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "35");
    row.setString(1, "Nias Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "36");
    row.setString(1, "Nias Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "358");
    row.setString(1, "Nunukan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "115");
    // Ogan Ilir (115) comes before the four Ogan Komering rows (116 to 119) both by name and by
    // id. The run continues with Lubuklinggau 120, Pagar Alam 121, Palembang 122 and Prabumulih
    // 123.
    row.setString(1, "Ogan Ilir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "116");
    row.setString(1, "Ogan Komering Ilir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "117");
    row.setString(1, "Ogan Komering Ulu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "118");
    row.setString(1, "Ogan Komering Ulu Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "119");
    row.setString(1, "Ogan Komering Ulu Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "245");
    row.setString(1, "Pacitan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "103");
    // A startsWith match on "Padang" returns six rows, with ids 103, 37, 38, 94, 50 and 104.
    // Padang Sidempuan comes before Padangpanjang because a space (code 32) sorts before "p" (code
    // 112) in String.compareTo.
    row.setString(1, "Padang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "37");
    row.setString(1, "Padang Lawas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "38");
    row.setString(1, "Padang Lawas Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "94");
    row.setString(1, "Padang Pariaman");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "50");
    row.setString(1, "Padang Sidempuan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "104");
    row.setString(1, "Padangpanjang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "121");
    row.setString(1, "Pagar Alam");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "39");
    row.setString(1, "Pakpak Bharat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "351");
    row.setString(1, "Palangka Raya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "122");
    row.setString(1, "Palembang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "394");
    row.setString(1, "Palopo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "418");
    row.setString(1, "Palu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "246");
    row.setString(1, "Pamekasan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "153");
    row.setString(1, "Pandeglang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "384");
    // Its place next to Pangkal Pinang is settled at the seventh letter, "j" before "l", so the
    // lowercase "dan" later in the name has no effect on ordering here.
    row.setString(1, "Pangkajene dan Kepulauan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "144");
    row.setString(1, "Pangkal Pinang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "507");
    row.setString(1, "Pangururan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "477");
    row.setString(1, "Paniai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "395");
    row.setString(1, "Parepare");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "105");
    row.setString(1, "Pariaman");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "413");
    row.setString(1, "Parigi Moutong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "95");
    row.setString(1, "Pasaman");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "96");
    row.setString(1, "Pasaman Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "359");
    row.setString(1, "Paser");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "263");
    row.setString(1, "Pasuruan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "209");
    row.setString(1, "Pati");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "106");
    row.setString(1, "Payakumbuh");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "478");
    row.setString(1, "Pegunungan Bintang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "210");
    row.setString(1, "Pekalongan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "87");
    // Ids 78 to 89 belong to rows spread across the list, among them Bengkalis 78, the two
    // Indragiri rows at 79 and 80, Kampar 81, this row at 87, Dumai 88 and Kepulauan Meranti 89.
    row.setString(1, "Pekanbaru");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "83");
    row.setString(1, "Pelalawan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "211");
    row.setString(1, "Pemalang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "51");
    row.setString(1, "Pematangsiantar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "360");
    row.setString(1, "Penajam Paser Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "130");
    row.setString(1, "Pesawaran");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "97");
    row.setString(1, "Pesisir Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "16");
    row.setString(1, "Pidie");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "17");
    row.setString(1, "Pidie Jaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "385");
    row.setString(1, "Pinrang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "370");
    row.setString(1, "Pohuwato");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "438");
    row.setString(1, "Polewali Mandar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "248");
    row.setString(1, "Ponorogo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "323");
    row.setString(1, "Pontianak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "414");
    row.setString(1, "Poso");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "123");
    row.setString(1, "Prabumulih");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "131");
    row.setString(1, "Pringsewu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "264");
    row.setString(1, "Probolinggo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "348");
    row.setString(1, "Pulang Pisau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "456");
    row.setString(1, "Pulau Morotai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "479");
    row.setString(1, "Puncak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "480");
    row.setString(1, "Puncak Jaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "212");
    row.setString(1, "Purbalingga");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "173");
    row.setString(1, "Purwakarta");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "501");
    // Purwokerto (501) sits between Purwakarta (173) and Purworejo (213). "Purwo" follows "Purwa"
    // at the fifth letter, and "k" comes before "r" at the sixth.
    row.setString(1, "Purwokerto");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "213");
    row.setString(1, "Purworejo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "492");
    row.setString(1, "Raja Ampat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "64");
    row.setString(1, "Rejang Lebong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "214");
    row.setString(1, "Rembang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "84");
    row.setString(1, "Rokan Hilir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "85");
    row.setString(1, "Rokan Hulu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "303");
    row.setString(1, "Rote Ndao");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "513");
    // Id 513 is the largest below 9999 in this list. As text it falls between "512" and "52", not
    // at the end of a sort by id.
    row.setString(1, "Ruteng");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "22");
    // Ids 19 to 23 fall on Banda Aceh, Langsa, Lhokseumawe, this row and Subulussalam, which again
    // lie far apart by name.
    row.setString(1, "Sabang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "309");
    row.setString(1, "Sabu Raijua");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "224");
    row.setString(1, "Salatiga");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "364");
    row.setString(1, "Samarinda");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "319");
    row.setString(1, "Sambas");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "40");
    row.setString(1, "Samosir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "250");
    row.setString(1, "Sampang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "506");
    row.setString(1, "Sangatta");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "320");
    row.setString(1, "Sanggau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "481");
    row.setString(1, "Sarmi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "72");
    row.setString(1, "Sarolangun");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "107");
    row.setString(1, "Sawahlunto");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "321");
    row.setString(1, "Sekadau");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "65");
    row.setString(1, "Seluma");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "225");
    row.setString(1, "Semarang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "446");
    row.setString(1, "Seram Bagian Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "447");
    row.setString(1, "Seram Bagian Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "158");
    row.setString(1, "Serang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "41");
    row.setString(1, "Serdang Bedagai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "508");
    row.setString(1, "Serpong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "350");
    row.setString(1, "Seruyan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "86");
    row.setString(1, "Siak");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "52");
    row.setString(1, "Sibolga");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "386");
    row.setString(1, "Sidenreng Rappang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "251");
    row.setString(1, "Sidoarjo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "417");
    row.setString(1, "Sigi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "98");
    row.setString(1, "Sijunjung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "296");
    row.setString(1, "Sikka");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "42");
    row.setString(1, "Simalungun");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "18");
    row.setString(1, "Simeulue");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "324");
    row.setString(1, "Singkawang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "387");
    row.setString(1, "Sinjai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "322");
    row.setString(1, "Sintang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "252");
    row.setString(1, "Situbondo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "269");
    row.setString(1, "Sleman");
    dsvCitiCPanel.addRow(row);

    // Ids 99 and 100 sit around Solok (108) here. This shows again that neighbouring names do not
    // have neighbouring ids.
    row.setString(0, "99");
    row.setString(1, "Solo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "108");
    // A startsWith match on "Solo" returns Solo, Solok and Solok Selatan, with ids 99, 108 and
    // 100.
    row.setString(1, "Solok");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "100");
    // As text, "100" sorts before "99" because "1" comes before "9", so a view sorted on this
    // string column puts this row ahead of Solo. As numbers the order is the other way round.
    row.setString(1, "Solok Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "388");
    row.setString(1, "Soppeng");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "493");
    row.setString(1, "Sorong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "494");
    row.setString(1, "Sorong Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "216");
    row.setString(1, "Sragen");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "174");
    row.setString(1, "Subang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "23");
    row.setString(1, "Subulussalam");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "175");
    row.setString(1, "Sukabumi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "349");
    row.setString(1, "Sukamara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "217");
    row.setString(1, "Sukoharjo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "301");
    // Sumba ids run against name order: Barat 301, Barat Daya 307, Tengah 306 and Timur 300.
    // Sorting these four by id gives Timur, Barat, Tengah, Barat Daya.
    row.setString(1, "Sumba Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "307");
    row.setString(1, "Sumba Barat Daya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "306");
    row.setString(1, "Sumba Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "300");
    row.setString(1, "Sumba Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "286");
    // The four "Sumba " names come before this row because the space after "Sumba" sorts before
    // "w". A startsWith match on "Sumba" returns six rows, including both Sumbawa entries.
    row.setString(1, "Sumbawa");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "287");
    row.setString(1, "Sumbawa Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "176");
    row.setString(1, "Sumedang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "253");
    row.setString(1, "Sumenep");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "77");
    row.setString(1, "Sungai Penuh");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "482");
    row.setString(1, "Supiori");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "265");
    row.setString(1, "Surabaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "226");
    row.setString(1, "Surakarta");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "332");
    row.setString(1, "Tabalong");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "278");
    row.setString(1, "Tabanan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "389");
    row.setString(1, "Takalar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "495");
    row.setString(1, "Tambrauw");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "361");
    row.setString(1, "Tana Tidung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "390");
    row.setString(1, "Tana Toraja");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "333");
    row.setString(1, "Tanah Bumbu");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "101");
    row.setString(1, "Tanah Datar");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "334");
    row.setString(1, "Tanah Laut");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "156");
    // A startsWith match on "Tangerang" returns both Tangerang (156) and Tangerang Selatan (160).
    // Only an exact comparison tells them apart.
    row.setString(1, "Tangerang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "160");
    row.setString(1, "Tangerang Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "132");
    row.setString(1, "Tanggamus");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "53");
    row.setString(1, "Tanjung Balai");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "73");
    // Tanjung Jabung Barat is 73 and Timur is 74, but Tanjung Balai is 53 and Tanjung Pinang is
    // 151. A startsWith match on "Tanjung" therefore returns four rows from three separate id
    // ranges.
    row.setString(1, "Tanjung Jabung Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "74");
    row.setString(1, "Tanjung Jabung Timur");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "151");
    row.setString(1, "Tanjung Pinang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "43");
    // Tapanuli Selatan, Tengah and Utara take 43 to 45. Toba Samosir takes 46, so the run carries
    // on to a row much further down.
    row.setString(1, "Tapanuli Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "44");
    row.setString(1, "Tapanuli Tengah");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "45");
    row.setString(1, "Tapanuli Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "335");
    row.setString(1, "Tapin");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "365");
    row.setString(1, "Tarakan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "186");
    row.setString(1, "Tasikmalaya");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "54");
    row.setString(1, "Tebing Tinggi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "75");
    row.setString(1, "Tebo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "227");
    row.setString(1, "Tegal");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "496");
    row.setString(1, "Teluk Bintuni");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "497");
    row.setString(1, "Teluk Wondama");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "219");
    row.setString(1, "Temanggung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "457");
    row.setString(1, "Ternate");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "458");
    row.setString(1, "Tidore Kepulauan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "291");
    // A substring match on "Timor" returns these two rows (291 and 292) and also Dili - Timor
    // Leste (503).
    row.setString(1, "Timor Tengah Selatan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "292");
    row.setString(1, "Timor Tengah Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "46");
    row.setString(1, "Toba Samosir");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "415");
    row.setString(1, "Tojo Una-Una");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "416");
    // A startsWith match on "Toli" returns this row and Tolikara (483). Both hyphenated names in
    // this stretch are stored exactly as written, with no spaces around the hyphen.
    row.setString(1, "Toli-Toli");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "483");
    row.setString(1, "Tolikara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "433");
    row.setString(1, "Tomohon");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "391");
    row.setString(1, "Toraja Utara");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "254");
    row.setString(1, "Trenggalek");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "449");
    row.setString(1, "Tual");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "255");
    row.setString(1, "Tuban");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "133");
    // Tulang Bawang (133) is a prefix of Tulang Bawang Barat (134), so an exact comparison is
    // needed to pick one of the pair.
    row.setString(1, "Tulang Bawang");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "134");
    row.setString(1, "Tulang Bawang Barat");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "256");
    row.setString(1, "Tulungagung");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "392");
    row.setString(1, "Wajo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "405");
    row.setString(1, "Wakatobi");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "484");
    row.setString(1, "Waropen");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "135");
    row.setString(1, "Way Kanan");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "220");
    row.setString(1, "Wonogiri");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "221");
    row.setString(1, "Wonosobo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "485");
    row.setString(1, "Yahukimo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "486");
    row.setString(1, "Yalimo");
    dsvCitiCPanel.addRow(row);

    row.setString(0, "270");
    // Last row added. initRow ends here and the constructor returns, so the table is complete
    // before getInstance assigns the shared field.
    row.setString(1, "Yogyakarta");
    dsvCitiCPanel.addRow(row);

  }

  /**
   * Observer callback. It only drops the shared reference. The old instance and its view stay
   * usable by anyone still holding them, and the next getInstance builds and registers a fresh
   * instance.
   */
  @Override
  public void doUpdate() {
    // Not done under the lock that getInstance holds. A getInstance call running at the same time
    // may return either the old or the new instance.
    cityCPanel = null;
  }

  /**
   * Looks up UI text scoped to this class in the current locale held by LocaleInstance.
   */
  @Override
  public String getResourcesUI(String key) {
    // CityCPanel.class is passed rather than getClass(), so an instance of a subclass would still
    // look up keys under this class's scope.
    return l.getMessageUI(CityCPanel.class, key);
  }

  /**
   * Same lookup as getResourcesUI, but from the business-layer message set.
   */
  @Override
  public String getResourcesBL(String key) {
    // Uses the same field l and the same class scope as getResourcesUI; only the message set
    // differs.
    return l.getMessageBL(CityCPanel.class, key);
  }

  /**
   * Same lookup again, from the library message set.
   */
  @Override
  public String getResourcesLib(String key) {
    // As with the other two lookups, the LocaleInstance used is the one captured when this object
    // was built. LocaleInstance.getInstance is not called again here.
    return l.getMessageLib(CityCPanel.class, key);
  }
}
