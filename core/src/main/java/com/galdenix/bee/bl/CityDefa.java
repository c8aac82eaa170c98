/*
 * Builds, in memory, a lookup table of 470 rows that pairs three-digit id strings with names, and
 * hands out one shared copy of it through getInstance. The constructor passes "city" and "cityid"
 * to BSimpleData. initBTable then declares the columns, sets the sort, opens the dataset and adds
 * every row, and only after all of that does getInstance register the object with InstanceMgr.
 * getCityName reads a single name back through find on that dataset. doUpdate drops the shared
 * reference so the next getInstance builds and registers a new copy. The getResources methods
 * delegate to LocaleInstance for the runtime class, and the BL one supplies the column captions
 * while the table is being built.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Fixed lookup table of city ids and names, built in memory when the instance is created rather
 * than read from storage. The same instance also answers localized resource lookups for its own
 * class.
 */
public class CityDefa extends BSimpleData implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CityDefa.class);
    /**
     * Shared instance returned by getInstance. It is null before the first call and again after
     * doUpdate. getInstance treats null as the signal to build and register a new object, so each
     * time the reference is cleared, the next call pays for a full rebuild of all 470 rows.
     */
    private static CityDefa city = null;
    /**
     * Java assigns this field after super("city", "cityid") returns and before the constructor
     * body calls initBTable. The caption lookups that initBTable makes through getResourcesBL
     * therefore see it set. Any code that runs from inside the BSimpleData constructor and reaches
     * getResources methods would still find this field null at that moment.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Lazily creates the shared instance and registers it with InstanceMgr only on that first
     * creation. Because the method is synchronized, two first callers cannot each build and
     * register their own copy.
     */
    public static synchronized CityDefa getInstance() {
        // Once city is set, this branch is skipped and every caller receives the same object. All
        // of them read one dataset until doUpdate sets the reference back to null.
        if (city == null) {
            city = new CityDefa();
            // The call happens after the constructor has returned, so InstanceMgr is handed an
            // object whose dataset is already open and filled. Because the call sits inside the
            // null check, a call that finds city already set registers nothing further. After
            // doUpdate, the rebuilt object is the one registered here on the next call.
            InstanceMgr.getInstance().addObserver(city);
        }
        return city;
    }

    /**
     * The constructor is public, so code can also call new CityDefa() directly. An object built
     * that way is not stored in city and not registered with InstanceMgr, and it builds its own
     * copy of all 470 rows, independent of the shared instance.
     */
    public CityDefa() {
        // The second argument is the same name used for the first column that initBTable declares
        // and for the key column that getCityName passes to find.
        super("city", "cityid");
        // Table building has to come after super returns. By then the field initializer for l has
        // run, and initBTable depends on l through getResourcesBL when it fetches the column
        // captions.
        initBTable();
    }

    /**
     * Returns the name stored for the given id, or "" when find yields null. Callers therefore
     * cannot tell an unknown id apart from a city whose stored name is empty. Ids are three-digit,
     * zero-padded strings, so lookups must pass "001", not "1".
     */
    public String getCityName(String cityid) {
        // find is given the column to match, the value to look for and the column whose value is
        // returned. For example, getCityName("051") matches the row whose cityid is "051" and
        // returns "Medan", and getCityName("135") returns "Bandar Lampung". The lookup goes by id
        // only, so names that share a prefix, such as "Bengkulu" and "Bengkulu Selatan", never
        // compete here.
        String retval = find("cityid", cityid, "cityname");
        // A null result from find becomes the empty string, so this method never returns null.
        // Callers can compare or concatenate the result without a null check, but they have to
        // treat "" as the "nothing found" case.
        if (retval == null) {
            retval = "";
        }
        return retval;
    }

    /**
     * Any code that already holds the old instance keeps reading that old object's dataset. Only
     * getInstance calls made after this one see a rebuilt table. Nothing in this class removes the
     * old object from InstanceMgr.
     */
    @Override
    public void doUpdate() {
        // Only clears the shared reference. The next getInstance() call builds a fresh table and
        // registers that new object as an observer.
        city = null;
    }

    /**
     * Looks up the key for this.getClass(), which is the runtime class. A subclass of CityDefa
     * would therefore have its keys resolved under its own class rather than under CityDefa. The
     * same holds for the BL and Lib variants below.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * initBTable calls this variant with "col.cityid" and "col.cityname" to get the captions for
     * the two base columns. Those two keys are the ones the BL lookup for this class has to answer
     * when the table is built.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Works the same way as the UI and BL variants, with getMessageLib doing the lookup. Within
     * this class only the BL variant is called while the table is built.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Defines the two columns, creates and sorts the dataset, then fills it with the fixed rows.
     * The rows can only be added once the dataset has been opened.
     */
    private void initBTable() {
        // Column captions come from the BL resource bundle. The 16 is the width given to both
        // columns when they are declared.
        Column[] cols = new Column[]{new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("cityname", getResourcesBL("col.cityname"), Variant.STRING)};
        
        // Any additional columns are appended after the two base columns, so cols[0] is still
        // "cityid" when it is used below.
        cols = addAdditionalColumn(cols);
        // Receives the array exactly as returned by addAdditionalColumn, appended columns
        // included. Every block below sets only cityid and cityname, so in all 470 rows this
        // method gives no value to any appended column.
        createDataSet(cols);
        // Keeps the rows ordered by "cityname", so the visible order follows names rather than
        // ids. Code that walks the dataset must not rely on rows appearing in id order.
        dataset.setSort(new SortDescriptor("", new String[]{"cityname"}, new boolean[]{
            false, false, false}, true, false, null));
        // The width is applied to cols[0], the cityid column, after createDataSet has received the
        // array. Every id stored here is exactly three characters, from "001" to "474". Names
        // reach twenty characters, for example "Timor Tengah Selatan", and the name column is not
        // resized in this method.
        cols[0].setWidth(7);
        
        // The dataset must be open before addRow is called.
        dataset.open();
        // A single DataRow is reused for every insert. Each block sets both "cityid" and
        // "cityname" before calling addRow, so no value from the previous row carries into the
        // next one.
        DataRow row = new DataRow(getDataSet());
        
        // Ids are assigned in insertion order as zero-padded three-digit strings, for example
        // "001" through "474". Not every number in that range is used; for instance, "301" is
        // followed directly by "303". Do not derive an id from a row position or row count.
        // Instead, pick a new value that is not already present in the table.
        row.setString("cityid", "001");
        // This is the first row added. Before the addRow call below, the dataset is open but
        // empty. After it, the row count is 1, and each later block adds exactly one more row.
        row.setString("cityname", "Aceh Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "002");
        row.setString("cityname", "Aceh Barat Daya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "003");
        row.setString("cityname", "Aceh Besar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "004");
        row.setString("cityname", "Aceh Jaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "005");
        row.setString("cityname", "Aceh Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "006");
        row.setString("cityname", "Aceh Singkil");
        getDataSet().addRow(row);
        
        row.setString("cityid", "007");
        row.setString("cityname", "Aceh Tamiang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "008");
        row.setString("cityname", "Aceh Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "009");
        row.setString("cityname", "Aceh Tenggara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "010");
        row.setString("cityname", "Aceh Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "011");
        row.setString("cityname", "Aceh Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "012");
        row.setString("cityname", "Bener Meriah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "013");
        row.setString("cityname", "Bireuen");
        getDataSet().addRow(row);
        
        row.setString("cityid", "014");
        row.setString("cityname", "Gayo Lues");
        getDataSet().addRow(row);
        
        row.setString("cityid", "015");
        row.setString("cityname", "Nagan Raya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "016");
        row.setString("cityname", "Pidie");
        getDataSet().addRow(row);
        
        row.setString("cityid", "017");
        row.setString("cityname", "Pidie Jaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "018");
        row.setString("cityname", "Simeulue");
        getDataSet().addRow(row);
        
        row.setString("cityid", "019");
        // This row is inserted right after the "018" entry. Because the dataset is sorted by
        // cityname, it appears among the names that start with "Ban", not next to the rows "001"
        // to "011" whose names begin with "Aceh".
        row.setString("cityname", "Banda Aceh");
        getDataSet().addRow(row);
        
        row.setString("cityid", "020");
        row.setString("cityname", "Langsa");
        getDataSet().addRow(row);
        
        row.setString("cityid", "021");
        row.setString("cityname", "Lhokseumawe");
        getDataSet().addRow(row);
        
        row.setString("cityid", "022");
        row.setString("cityname", "Sabang");
        getDataSet().addRow(row);
       
        row.setString("cityid", "023");
        row.setString("cityname", "Subulussalam");
        getDataSet().addRow(row);
        
        row.setString("cityid", "024");
        row.setString("cityname", "Asahan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "025");
        row.setString("cityname", "Batubara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "026");
        row.setString("cityname", "Dairi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "027");
        row.setString("cityname", "Deli Serdang");
        getDataSet().addRow(row);
       
        row.setString("cityid", "028");
        row.setString("cityname", "Humbang Hasundutan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "029");
        row.setString("cityname", "Karo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "030");
        // "030" to "032" hold "Labuhanbatu", "Labuhanbatu Selatan" and "Labuhanbatu Utara", where
        // the first name is a prefix of the other two. Lookups by id keep them apart, and
        // getCityName("030") returns only "Labuhanbatu".
        row.setString("cityname", "Labuhanbatu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "031");
        row.setString("cityname", "Labuhanbatu Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "032");
        row.setString("cityname", "Labuhanbatu Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "033");
        row.setString("cityname", "Langkat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "034");
        row.setString("cityname", "Mandailing Natal");
        getDataSet().addRow(row);
        
        row.setString("cityid", "035");
        row.setString("cityname", "Nias");
        getDataSet().addRow(row);
        
        row.setString("cityid", "036");
        row.setString("cityname", "Nias Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "037");
        row.setString("cityname", "Nias Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "038");
        row.setString("cityname", "Nias Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "039");
        row.setString("cityname", "Padang Lawas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "040");
        row.setString("cityname", "Padang Lawas Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "041");
        row.setString("cityname", "Pakpak Bharat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "042");
        row.setString("cityname", "Samosir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "043");
        row.setString("cityname", "Serdang Bedagai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "044");
        row.setString("cityname", "Simalungun");
        getDataSet().addRow(row);
        
        row.setString("cityid", "045");
        row.setString("cityname", "Tapanuli Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "046");
        row.setString("cityname", "Tapanuli Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "047");
        row.setString("cityname", "Tapanuli Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "048");
        row.setString("cityname", "Toba Samosir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "049");
        row.setString("cityname", "Binjai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "050");
        row.setString("cityname", "Gunungsitoli");
        getDataSet().addRow(row);
        
        row.setString("cityid", "051");
        row.setString("cityname", "Medan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "052");
        row.setString("cityname", "Padangsidempuan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "053");
        row.setString("cityname", "Pematangsiantar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "054");
        row.setString("cityname", "Sibolga");
        getDataSet().addRow(row);
        
        row.setString("cityid", "055");
        row.setString("cityname", "Tanjungbalai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "056");
        row.setString("cityname", "Tebing Tinggi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "057");
        row.setString("cityname", "Bengkulu Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "058");
        row.setString("cityname", "Bengkulu Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "059");
        row.setString("cityname", "Bengkulu Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "060");
        row.setString("cityname", "Kaur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "061");
        row.setString("cityname", "Kepahiang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "062");
        row.setString("cityname", "Lebong");
        getDataSet().addRow(row);
        
        row.setString("cityid", "063");
        row.setString("cityname", "Mukomuko");
        getDataSet().addRow(row);
        
        row.setString("cityid", "064");
        row.setString("cityname", "Rejang Lebong");
        getDataSet().addRow(row);
        
        row.setString("cityid", "065");
        row.setString("cityname", "Seluma");
        getDataSet().addRow(row);
        
        row.setString("cityid", "066");
        // getCityName("066") returns "Bengkulu". The three rows "057" to "059" also begin with
        // that word, but their ids differ, so none of them is ever returned for "066".
        row.setString("cityname", "Bengkulu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "067");
        row.setString("cityname", "Batanghari");
        getDataSet().addRow(row);
        
        row.setString("cityid", "068");
        row.setString("cityname", "Bungo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "069");
        row.setString("cityname", "Kerinci");
        getDataSet().addRow(row);
        
        row.setString("cityid", "070");
        row.setString("cityname", "Merangin");
        getDataSet().addRow(row);
        
        row.setString("cityid", "071");
        row.setString("cityname", "Muaro Jambi");
        getDataSet().addRow(row);
       
        row.setString("cityid", "072");
        row.setString("cityname", "Sarolangun");
        getDataSet().addRow(row);
       
        row.setString("cityid", "073");
        row.setString("cityname", "Tanjung Jabung Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "074");
        row.setString("cityname", "Tanjung Jabung Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "075");
        row.setString("cityname", "Tebo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "076");
        row.setString("cityname", "Jambi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "077");
        row.setString("cityname", "Sungai Penuh");
        getDataSet().addRow(row);
        
        row.setString("cityid", "078");
        row.setString("cityname", "Bengkalis");
        getDataSet().addRow(row);
        
        row.setString("cityid", "079");
        row.setString("cityname", "Indragiri Hilir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "080");
        row.setString("cityname", "Indragiri Hulu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "081");
        row.setString("cityname", "Kampar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "082");
        row.setString("cityname", "Kuantan Singingi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "083");
        row.setString("cityname", "Pelalawan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "084");
        row.setString("cityname", "Rokan Hilir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "085");
        row.setString("cityname", "Rokan Hulu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "086");
        row.setString("cityname", "Siak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "087");
        // Ten stored names begin with "Kepulauan": the ids "087", "092", "146", "177", "356",
        // "401", "403", "419", "432" and "446". The rows are inserted far apart, but the cityname
        // sort brings them together. "Tidore Kepulauan" at "436" is sorted under T, because the
        // sort goes by the whole name from its first character.
        row.setString("cityname", "Kepulauan Meranti");
        getDataSet().addRow(row);
        
        row.setString("cityid", "088");
        row.setString("cityname", "Dumai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "089");
        row.setString("cityname", "Pekanbaru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "090");
        // "Agam" is added right after "Pekanbaru" at "089". In the cityname order it sits near the
        // names that begin with "A", far from its insertion neighbours. This is an example of why
        // the visible row position says nothing about the id.
        row.setString("cityname", "Agam");
        getDataSet().addRow(row);
        
        row.setString("cityid", "091");
        row.setString("cityname", "Dharmasraya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "092");
        row.setString("cityname", "Kepulauan Mentawai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "093");
        // The stored name ends with a space, so getCityName("093") returns 16 characters: "Lima
        // Puluh Kota" plus the space. A comparison with equals against the name without that space
        // gives false.
        row.setString("cityname", "Lima Puluh Kota ");
        getDataSet().addRow(row);
        
        row.setString("cityid", "094");
        row.setString("cityname", "Padang Pariaman");
        getDataSet().addRow(row);
        
        row.setString("cityid", "095");
        row.setString("cityname", "Pasaman");
        getDataSet().addRow(row);
        
        row.setString("cityid", "096");
        row.setString("cityname", "Pasaman Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "097");
        row.setString("cityname", "Pesisir Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "098");
        // This name also ends with a space, so getCityName("098") returns 10 characters rather
        // than the 9 letters of the word. The same applies to the entry at "111".
        row.setString("cityname", "Sijunjung ");
        getDataSet().addRow(row);
        
        row.setString("cityid", "099");
        row.setString("cityname", "Solok");
        getDataSet().addRow(row);
        
        row.setString("cityid", "100");
        // "100" is the first id that needs no leading zero. Because every id has exactly three
        // characters, plain string order matches numeric order: "099" comes before "100". Without
        // padding, "99" would sort after "100", since '9' is greater than '1'.
        row.setString("cityname", "Solok Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "101");
        row.setString("cityname", "Tanah Datar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "102");
        row.setString("cityname", "Bukittinggi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "103");
        row.setString("cityname", "Padang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "104");
        row.setString("cityname", "Padangpanjang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "105");
        row.setString("cityname", "Pariaman");
        getDataSet().addRow(row);
        
        row.setString("cityid", "106");
        row.setString("cityname", "Payakumbuh");
        getDataSet().addRow(row);
        
        row.setString("cityid", "107");
        row.setString("cityname", "Sawahlunto");
        getDataSet().addRow(row);
        
        row.setString("cityid", "108");
        row.setString("cityname", "Banyuasin");
        getDataSet().addRow(row);
        
        row.setString("cityid", "109");
        row.setString("cityname", "Empat Lawang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "110");
        row.setString("cityname", "Lahat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "111");
        // "Muara Enim " is stored with a trailing space, 11 characters in all, and
        // getCityName("111") returns it exactly as stored, because nothing in this class trims
        // names.
        row.setString("cityname", "Muara Enim ");
        getDataSet().addRow(row);
        
        row.setString("cityid", "112");
        row.setString("cityname", "Musi Banyuasin");
        getDataSet().addRow(row);
        
        row.setString("cityid", "113");
        row.setString("cityname", "Musi Rawas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "114");
        row.setString("cityname", "Ogan Ilir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "115");
        row.setString("cityname", "Ogan Komering Ilir");
        getDataSet().addRow(row);
        
        row.setString("cityid", "116");
        row.setString("cityname", "Ogan Komering Ulu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "117");
        // "117" and "118" store abbreviated names that end in "S." and "T.". They differ from
        // "Ogan Komering Ulu" at "116" only by that suffix, and getCityName returns them with the
        // period included.
        row.setString("cityname", "Ogan Komering Ulu S.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "118");
        row.setString("cityname", "Ogan Komering Ulu T.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "119");
        row.setString("cityname", "Lubuklinggau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "120");
        row.setString("cityname", "Pagar Alam");
        getDataSet().addRow(row);
        
        row.setString("cityid", "121");
        row.setString("cityname", "Palembang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "122");
        row.setString("cityname", "Prabumulih");
        getDataSet().addRow(row);
        
        row.setString("cityid", "123");
        row.setString("cityname", "Lampung Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "124");
        row.setString("cityname", "Lampung Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "125");
        row.setString("cityname", "Lampung Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "126");
        row.setString("cityname", "Lampung Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "127");
        row.setString("cityname", "Lampung Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "128");
        row.setString("cityname", "Mesuji");
        getDataSet().addRow(row);
        
        row.setString("cityid", "129");
        row.setString("cityname", "Pesawaran");
        getDataSet().addRow(row);
        
        row.setString("cityid", "130");
        row.setString("cityname", "Pringsewu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "131");
        row.setString("cityname", "Tanggamus");
        getDataSet().addRow(row);
        
        row.setString("cityid", "132");
        row.setString("cityname", "Tulang Bawang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "133");
        row.setString("cityname", "Tulang Bawang Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "134");
        row.setString("cityname", "Way Kanan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "135");
        row.setString("cityname", "Bandar Lampung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "136");
        row.setString("cityname", "Metro");
        getDataSet().addRow(row);
        
        row.setString("cityid", "137");
        row.setString("cityname", "Bangka");
        getDataSet().addRow(row);
        
        row.setString("cityid", "138");
        row.setString("cityname", "Bangka Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "139");
        row.setString("cityname", "Bangka Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "140");
        row.setString("cityname", "Bangka Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "141");
        row.setString("cityname", "Belitung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "142");
        row.setString("cityname", "Belitung Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "143");
        row.setString("cityname", "Pangkal Pinang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "144");
        row.setString("cityname", "Bintan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "145");
        row.setString("cityname", "Karimun");
        getDataSet().addRow(row);
        
        row.setString("cityid", "146");
        row.setString("cityname", "Kepulauan Anambas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "147");
        row.setString("cityname", "Lingga");
        getDataSet().addRow(row);
        
        row.setString("cityid", "148");
        row.setString("cityname", "Natuna");
        getDataSet().addRow(row);
        
        row.setString("cityid", "149");
        row.setString("cityname", "Batam");
        getDataSet().addRow(row);
        
        row.setString("cityid", "150");
        // "150" is also the 150th row inserted. The id and the insertion count stay equal for
        // every row up to "301". From "303" onward the count is lower than the id, because some
        // numbers are never used.
        row.setString("cityname", "Tanjung Pinang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "151");
        row.setString("cityname", "Lebak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "152");
        row.setString("cityname", "Pandeglang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "153");
        row.setString("cityname", "Serang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "154");
        row.setString("cityname", "Tangerang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "155");
        row.setString("cityname", "Cilegon");
        getDataSet().addRow(row);
        
        row.setString("cityid", "156");
        row.setString("cityname", "Tangerang Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "157");
        // "Bandung" at "157" and "Bandung Barat" at "158" are adjacent by both id and name. In the
        // cityname order, "Bandar Lampung" at "135" also lands among them, 22 ids away.
        row.setString("cityname", "Bandung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "158");
        row.setString("cityname", "Bandung Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "159");
        row.setString("cityname", "Bekasi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "160");
        row.setString("cityname", "Bogor");
        getDataSet().addRow(row);
        
        row.setString("cityid", "161");
        row.setString("cityname", "Ciamis");
        getDataSet().addRow(row);
        
        row.setString("cityid", "162");
        row.setString("cityname", "Cianjur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "163");
        row.setString("cityname", "Cirebon");
        getDataSet().addRow(row);
        
        row.setString("cityid", "164");
        row.setString("cityname", "Garut");
        getDataSet().addRow(row);
        
        row.setString("cityid", "165");
        row.setString("cityname", "Indramayu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "166");
        row.setString("cityname", "Karawang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "167");
        row.setString("cityname", "Kuningan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "168");
        row.setString("cityname", "Majalengka");
        getDataSet().addRow(row);
        
        row.setString("cityid", "169");
        row.setString("cityname", "Purwakarta");
        getDataSet().addRow(row);
        
        row.setString("cityid", "170");
        row.setString("cityname", "Subang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "171");
        row.setString("cityname", "Sukabumi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "172");
        row.setString("cityname", "Sumedang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "173");
        row.setString("cityname", "Tasikmalaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "174");
        row.setString("cityname", "Banjar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "175");
        row.setString("cityname", "Cimahi");
        getDataSet().addRow(row);
       
        row.setString("cityid", "176");
        row.setString("cityname", "Depok");
        getDataSet().addRow(row);
        
        row.setString("cityid", "177");
        row.setString("cityname", "Kepulauan Seribu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "178");
        // The five rows "178" to "182" share the word "Jakarta". Their insertion order and their
        // cityname order match, so here the sorted view happens to keep id order. Other stretches
        // of the table do not.
        row.setString("cityname", "Jakarta Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "179");
        row.setString("cityname", "Jakarta Pusat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "180");
        row.setString("cityname", "Jakarta Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "181");
        row.setString("cityname", "Jakarta Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "182");
        row.setString("cityname", "Jakarta Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "183");
        row.setString("cityname", "Banjarnegara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "184");
        row.setString("cityname", "Banyumas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "185");
        row.setString("cityname", "Batang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "186");
        row.setString("cityname", "Blora");
        getDataSet().addRow(row);
        
        row.setString("cityid", "187");
        row.setString("cityname", "Boyolali");
        getDataSet().addRow(row);
        
        row.setString("cityid", "188");
        row.setString("cityname", "Brebes");
        getDataSet().addRow(row);
        
        row.setString("cityid", "189");
        row.setString("cityname", "Cilacap");
        getDataSet().addRow(row);
        
        row.setString("cityid", "190");
        row.setString("cityname", "Demak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "191");
        row.setString("cityname", "Grobogan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "192");
        row.setString("cityname", "Jepara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "193");
        row.setString("cityname", "Karanganyar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "194");
        row.setString("cityname", "Kebumen");
        getDataSet().addRow(row);
        
        row.setString("cityid", "195");
        row.setString("cityname", "Kendal");
        getDataSet().addRow(row);
        
        row.setString("cityid", "196");
        row.setString("cityname", "Klaten");
        getDataSet().addRow(row);
        
        row.setString("cityid", "197");
        row.setString("cityname", "Kudus");
        getDataSet().addRow(row);
        
        row.setString("cityid", "198");
        row.setString("cityname", "Magelang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "199");
        row.setString("cityname", "Pati");
        getDataSet().addRow(row);
        
        row.setString("cityid", "200");
        row.setString("cityname", "Pekalongan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "201");
        row.setString("cityname", "Pemalang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "202");
        row.setString("cityname", "Purbalingga");
        getDataSet().addRow(row);
        
        row.setString("cityid", "203");
        row.setString("cityname", "Purworejo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "204");
        row.setString("cityname", "Rembang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "205");
        row.setString("cityname", "Semarang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "206");
        row.setString("cityname", "Sragen");
        getDataSet().addRow(row);
        
        row.setString("cityid", "207");
        row.setString("cityname", "Sukoharjo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "208");
        row.setString("cityname", "Tegal");
        getDataSet().addRow(row);
        
        row.setString("cityid", "209");
        row.setString("cityname", "Temanggung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "210");
        row.setString("cityname", "Wonogiri");
        getDataSet().addRow(row);
        
        row.setString("cityid", "211");
        row.setString("cityname", "Wonosobo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "212");
        row.setString("cityname", "Salatiga");
        getDataSet().addRow(row);
        
        row.setString("cityid", "213");
        row.setString("cityname", "Surakarta");
        getDataSet().addRow(row);
        
        row.setString("cityid", "214");
        row.setString("cityname", "Bangkalan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "215");
        row.setString("cityname", "Banyuwangi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "216");
        row.setString("cityname", "Blitar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "217");
        row.setString("cityname", "Bojonegoro");
        getDataSet().addRow(row);
        
        row.setString("cityid", "218");
        row.setString("cityname", "Bondowoso");
        getDataSet().addRow(row);
        
        row.setString("cityid", "219");
        row.setString("cityname", "Gresik");
        getDataSet().addRow(row);
        
        row.setString("cityid", "220");
        row.setString("cityname", "Jember");
        getDataSet().addRow(row);
        
        row.setString("cityid", "221");
        row.setString("cityname", "Jombang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "222");
        row.setString("cityname", "Kediri");
        getDataSet().addRow(row);
        
        row.setString("cityid", "223");
        row.setString("cityname", "Lamongan");
        // If the cityid line of a block like this one were dropped, the reused DataRow would still
        // carry "222" from the Kediri block. Two rows would then share that id, and
        // getCityName("222") would depend on which of them find locates.
        getDataSet().addRow(row);
        
        row.setString("cityid", "224");
        row.setString("cityname", "Lumajang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "225");
        row.setString("cityname", "Madiun");
        getDataSet().addRow(row);
        
        row.setString("cityid", "226");
        row.setString("cityname", "Magetan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "227");
        row.setString("cityname", "Malang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "228");
        row.setString("cityname", "Mojokerto");
        getDataSet().addRow(row);
        
        row.setString("cityid", "229");
        row.setString("cityname", "Nganjuk");
        getDataSet().addRow(row);
        
        row.setString("cityid", "230");
        row.setString("cityname", "Ngawi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "231");
        row.setString("cityname", "Pacitan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "232");
        row.setString("cityname", "Pamekasan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "233");
        row.setString("cityname", "Pasuruan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "234");
        row.setString("cityname", "Ponorogo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "235");
        row.setString("cityname", "Probolinggo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "236");
        row.setString("cityname", "Sampang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "237");
        row.setString("cityname", "Sidoarjo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "238");
        row.setString("cityname", "Situbondo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "239");
        row.setString("cityname", "Sumenep");
        getDataSet().addRow(row);
        
        row.setString("cityid", "240");
        row.setString("cityname", "Trenggalek");
        getDataSet().addRow(row);
        
        row.setString("cityid", "241");
        row.setString("cityname", "Tuban");
        getDataSet().addRow(row);
        
        row.setString("cityid", "242");
        row.setString("cityname", "Tulungagung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "243");
        row.setString("cityname", "Batu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "244");
        row.setString("cityname", "Surabaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "245");
        row.setString("cityname", "Bantul");
        getDataSet().addRow(row);
        
        row.setString("cityid", "246");
        row.setString("cityname", "Gunung Kidul");
        getDataSet().addRow(row);
        
        row.setString("cityid", "247");
        row.setString("cityname", "Kulon Progo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "248");
        row.setString("cityname", "Sleman");
        getDataSet().addRow(row);
        
        row.setString("cityid", "249");
        // As an example of a lookup in the middle of the table, getCityName("249") returns
        // "Yogyakarta". The same result comes back for every call, because the rows are never
        // changed after initBTable finishes.
        row.setString("cityname", "Yogyakarta");
        getDataSet().addRow(row);
        
        row.setString("cityid", "250");
        row.setString("cityname", "Badung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "251");
        row.setString("cityname", "Bangli");
        getDataSet().addRow(row);
        
        row.setString("cityid", "252");
        row.setString("cityname", "Buleleng");
        getDataSet().addRow(row);
        
        row.setString("cityid", "253");
        row.setString("cityname", "Gianyar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "254");
        row.setString("cityname", "Jembrana");
        getDataSet().addRow(row);
        
        row.setString("cityid", "255");
        row.setString("cityname", "Karangasem");
        getDataSet().addRow(row);
        
        row.setString("cityid", "256");
        row.setString("cityname", "Klungkung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "257");
        row.setString("cityname", "Tabanan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "258");
        row.setString("cityname", "Denpasar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "259");
        row.setString("cityname", "Bima");
        getDataSet().addRow(row);
        
        row.setString("cityid", "260");
        row.setString("cityname", "Dompu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "261");
        row.setString("cityname", "Lombok Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "262");
        row.setString("cityname", "Lombok Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "263");
        row.setString("cityname", "Lombok Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "264");
        row.setString("cityname", "Lombok Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "265");
        row.setString("cityname", "Sumbawa");
        getDataSet().addRow(row);
        
        row.setString("cityid", "266");
        row.setString("cityname", "Sumbawa Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "267");
        row.setString("cityname", "Mataram");
        getDataSet().addRow(row);
        
        row.setString("cityid", "268");
        row.setString("cityname", "Alor");
        getDataSet().addRow(row);
        
        row.setString("cityid", "269");
        row.setString("cityname", "Belu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "270");
        row.setString("cityname", "Ende");
        getDataSet().addRow(row);
        
        row.setString("cityid", "271");
        row.setString("cityname", "Flores Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "272");
        row.setString("cityname", "Kupang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "273");
        row.setString("cityname", "Lembata");
        getDataSet().addRow(row);
        
        row.setString("cityid", "274");
        row.setString("cityname", "Manggarai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "275");
        row.setString("cityname", "Manggarai Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "276");
        row.setString("cityname", "Manggarai Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "277");
        row.setString("cityname", "Ngada");
        getDataSet().addRow(row);
        
        row.setString("cityid", "278");
        row.setString("cityname", "Nagekeo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "279");
        row.setString("cityname", "Rote Ndao");
        getDataSet().addRow(row);
        
        row.setString("cityid", "280");
        row.setString("cityname", "Sabu Raijua");
        getDataSet().addRow(row);
        
        row.setString("cityid", "281");
        row.setString("cityname", "Sikka");
        getDataSet().addRow(row);
        
        row.setString("cityid", "282");
        row.setString("cityname", "Sumba Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "283");
        row.setString("cityname", "Sumba Barat Daya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "284");
        row.setString("cityname", "Sumba Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "285");
        row.setString("cityname", "Sumba Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "286");
        // This name is twenty characters long, the same length as "Kep. Siau Tag. Biaro" at "402"
        // and the "Bolaang Mongondow" entries at "398" to "400". The id column's width of 7 set
        // above does not affect these names.
        row.setString("cityname", "Timor Tengah Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "287");
        row.setString("cityname", "Timor Tengah Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "288");
        row.setString("cityname", "Bengkayang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "289");
        row.setString("cityname", "Kapuas Hulu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "290");
        row.setString("cityname", "Kayong Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "291");
        row.setString("cityname", "Ketapang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "292");
        row.setString("cityname", "Kubu Raya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "293");
        row.setString("cityname", "Landak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "294");
        // Rows "288" to "300" hold thirteen consecutive ids with no gaps. Each one equals its
        // insertion count, so "295", "Pontianak", is the 295th row added.
        row.setString("cityname", "Melawi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "295");
        row.setString("cityname", "Pontianak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "296");
        row.setString("cityname", "Sambas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "297");
        row.setString("cityname", "Sanggau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "298");
        row.setString("cityname", "Sekadau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "299");
        row.setString("cityname", "Sintang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "300");
        row.setString("cityname", "Singkawang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "301");
        row.setString("cityname", "Balangan");
        // The next entry uses id "303". Nothing else in the class depends on the ids being
        // consecutive.
        getDataSet().addRow(row);
        
        
        // Because "302" is never used, this row is the 302nd one added even though its id is
        // "303". Counting rows to work out an id gives the wrong value from here on.
        row.setString("cityid", "303");
        row.setString("cityname", "Barito Kuala");
        getDataSet().addRow(row);
        
        row.setString("cityid", "304");
        row.setString("cityname", "Hulu Sungai Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "305");
        row.setString("cityname", "Hulu Sungai Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "306");
        row.setString("cityname", "Hulu Sungai Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "307");
        row.setString("cityname", "Kotabaru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "308");
        row.setString("cityname", "Tabalong");
        getDataSet().addRow(row);
        
        row.setString("cityid", "309");
        row.setString("cityname", "Tanah Bumbu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "310");
        row.setString("cityname", "Tanah Laut");
        getDataSet().addRow(row);
        
        row.setString("cityid", "311");
        row.setString("cityname", "Tapin");
        getDataSet().addRow(row);
        
        row.setString("cityid", "312");
        row.setString("cityname", "Banjarbaru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "313");
        row.setString("cityname", "Banjarmasin");
        getDataSet().addRow(row);
        
        row.setString("cityid", "314");
        row.setString("cityname", "Barito Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "315");
        row.setString("cityname", "Barito Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "316");
        row.setString("cityname", "Barito Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "317");
        row.setString("cityname", "Gunung Mas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "318");
        row.setString("cityname", "Kapuas");
        getDataSet().addRow(row);
        
        row.setString("cityid", "319");
        row.setString("cityname", "Katingan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "320");
        row.setString("cityname", "Kotawaringin Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "321");
        row.setString("cityname", "Kotawaringin Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "322");
        row.setString("cityname", "Lamandau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "323");
        row.setString("cityname", "Murung Raya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "324");
        row.setString("cityname", "Pulang Pisau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "325");
        row.setString("cityname", "Sukamara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "326");
        row.setString("cityname", "Seruyan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "327");
        row.setString("cityname", "Palangka Raya");
        // The next entry uses id "329". Lookups through find go by the value itself, so the skip
        // in the sequence has no effect on getCityName.
        getDataSet().addRow(row);
        
        
        // "328" is absent as well. Counting the earlier rows, 301 up to "301" and 25 from "303" to
        // "327", makes "329" the 327th row added. The offset between id and position is now two.
        row.setString("cityid", "329");
        row.setString("cityname", "Berau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "330");
        row.setString("cityname", "Bulungan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "331");
        row.setString("cityname", "Kutai Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "332");
        row.setString("cityname", "Kutai Kartanegara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "333");
        row.setString("cityname", "Kutai Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "334");
        row.setString("cityname", "Malinau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "335");
        row.setString("cityname", "Nunukan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "336");
        row.setString("cityname", "Paser");
        getDataSet().addRow(row);
        
        row.setString("cityid", "337");
        row.setString("cityname", "Penajam Paser Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "338");
        row.setString("cityname", "Tana Tidung");
        getDataSet().addRow(row);
       
        row.setString("cityid", "339");
        row.setString("cityname", "Balikpapan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "340");
        row.setString("cityname", "Bontang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "341");
        row.setString("cityname", "Samarinda");
        getDataSet().addRow(row);
        
        row.setString("cityid", "342");
        row.setString("cityname", "Tarakan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "343");
        row.setString("cityname", "Boalemo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "344");
        row.setString("cityname", "Bone Bolango");
        getDataSet().addRow(row);
        
        row.setString("cityid", "345");
        row.setString("cityname", "Gorontalo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "346");
        row.setString("cityname", "Gorontalo Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "347");
        row.setString("cityname", "Pohuwato");
        // The next entry uses id "349".
        getDataSet().addRow(row);
        
        
        // With "348" also absent, this row is the 346th added: 326 rows before "329", plus 19 from
        // "329" to "347". The offset between id and position is now three.
        row.setString("cityid", "349");
        row.setString("cityname", "Bantaeng");
        getDataSet().addRow(row);
        
        row.setString("cityid", "350");
        row.setString("cityname", "Barru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "351");
        row.setString("cityname", "Bone");
        getDataSet().addRow(row);
        
        row.setString("cityid", "352");
        row.setString("cityname", "Bulukumba");
        getDataSet().addRow(row);
        
        row.setString("cityid", "353");
        row.setString("cityname", "Enrekang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "354");
        row.setString("cityname", "Gowa");
        getDataSet().addRow(row);
        
        row.setString("cityid", "355");
        row.setString("cityname", "Jeneponto");
        getDataSet().addRow(row);
        
        row.setString("cityid", "356");
        row.setString("cityname", "Kepulauan Selayar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "357");
        row.setString("cityname", "Luwu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "358");
        row.setString("cityname", "Luwu Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "359");
        row.setString("cityname", "Luwu Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "360");
        row.setString("cityname", "Maros");
        getDataSet().addRow(row);
        
        row.setString("cityid", "361");
        row.setString("cityname", "Pangkajene dan Kep.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "362");
        row.setString("cityname", "Pinrang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "363");
        row.setString("cityname", "Sidenreng Rappang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "364");
        row.setString("cityname", "Sinjai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "365");
        row.setString("cityname", "Soppeng");
        getDataSet().addRow(row);
        
        row.setString("cityid", "366");
        row.setString("cityname", "Takalar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "367");
        row.setString("cityname", "Tana Toraja");
        getDataSet().addRow(row);
        
        row.setString("cityid", "368");
        row.setString("cityname", "Toraja Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "369");
        row.setString("cityname", "Wajo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "370");
        row.setString("cityname", "Makassar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "371");
        row.setString("cityname", "Palopo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "372");
        row.setString("cityname", "Parepare");
        // The next entry uses id "374".
        getDataSet().addRow(row);
        
        
        // With "373" absent, this row is the 370th added: 345 rows before "349", plus 24 from
        // "349" to "372". The offset stays at four from here to the end of the table.
        row.setString("cityid", "374");
        row.setString("cityname", "Bombana");
        getDataSet().addRow(row);
        
        row.setString("cityid", "375");
        row.setString("cityname", "Buton");
        getDataSet().addRow(row);
        
        row.setString("cityid", "376");
        row.setString("cityname", "Buton Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "377");
        row.setString("cityname", "Kolaka");
        getDataSet().addRow(row);
        
        row.setString("cityid", "378");
        row.setString("cityname", "Kolaka Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "379");
        row.setString("cityname", "Konawe");
        getDataSet().addRow(row);
        
        row.setString("cityid", "380");
        row.setString("cityname", "Konawe Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "381");
        row.setString("cityname", "Konawe Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "382");
        row.setString("cityname", "Muna");
        getDataSet().addRow(row);
        
        row.setString("cityid", "383");
        row.setString("cityname", "Wakatobi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "384");
        // Hyphenated names such as "Bau-Bau" here, and "Tojo Una-Una" and "Toli-Toli" further on,
        // are stored exactly as written. getCityName("384") returns the name with its hyphen.
        row.setString("cityname", "Bau-Bau");
        getDataSet().addRow(row);
        
        row.setString("cityid", "385");
        row.setString("cityname", "Kendari");
        getDataSet().addRow(row);
        
        row.setString("cityid", "386");
        row.setString("cityname", "Banggai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "387");
        row.setString("cityname", "Banggai Kepulauan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "388");
        row.setString("cityname", "Buol");
        getDataSet().addRow(row);
        
        row.setString("cityid", "389");
        row.setString("cityname", "Donggala");
        getDataSet().addRow(row);
        
        row.setString("cityid", "390");
        row.setString("cityname", "Morowali");
        getDataSet().addRow(row);
        
        row.setString("cityid", "391");
        row.setString("cityname", "Parigi Moutong");
        getDataSet().addRow(row);
        
        row.setString("cityid", "392");
        row.setString("cityname", "Poso");
        getDataSet().addRow(row);
        
        row.setString("cityid", "393");
        row.setString("cityname", "Tojo Una-Una");
        getDataSet().addRow(row);
        
        row.setString("cityid", "394");
        row.setString("cityname", "Toli-Toli");
        getDataSet().addRow(row);
        
        row.setString("cityid", "395");
        row.setString("cityname", "Sigi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "396");
        row.setString("cityname", "Palu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "397");
        row.setString("cityname", "Bolaang Mongondow");
        getDataSet().addRow(row);
        
        row.setString("cityid", "398");
        row.setString("cityname", "Bolaang Mongondow S.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "399");
        row.setString("cityname", "Bolaang Mongondow T.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "400");
        row.setString("cityname", "Bolaang Mongondow U.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "401");
        row.setString("cityname", "Kepulauan Sangihe");
        getDataSet().addRow(row);
        
        row.setString("cityid", "402");
        // This row is abbreviated to exactly twenty characters. Because '.' sorts before 'u',
        // "Kep." orders ahead of all the names that start with "Kepulauan", so this row does not
        // fall among them in the cityname order.
        row.setString("cityname", "Kep. Siau Tag. Biaro");
        getDataSet().addRow(row);
        
        row.setString("cityid", "403");
        row.setString("cityname", "Kepulauan Talaud");
        getDataSet().addRow(row);
        
        row.setString("cityid", "404");
        row.setString("cityname", "Minahasa");
        getDataSet().addRow(row);
        
        row.setString("cityid", "405");
        row.setString("cityname", "Minahasa Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "406");
        row.setString("cityname", "Minahasa Tenggara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "407");
        row.setString("cityname", "Minahasa Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "408");
        row.setString("cityname", "Bitung");
        getDataSet().addRow(row);
        
        row.setString("cityid", "409");
        row.setString("cityname", "Kotamobagu");
        getDataSet().addRow(row);
        
        row.setString("cityid", "410");
        row.setString("cityname", "Manado");
        getDataSet().addRow(row);
        
        row.setString("cityid", "411");
        row.setString("cityname", "Tomohon");
        getDataSet().addRow(row);
        
        row.setString("cityid", "412");
        row.setString("cityname", "Majene");
        getDataSet().addRow(row);
        
        row.setString("cityid", "413");
        row.setString("cityname", "Mamasa");
        getDataSet().addRow(row);
        
        row.setString("cityid", "414");
        row.setString("cityname", "Mamuju");
        getDataSet().addRow(row);
        
        row.setString("cityid", "415");
        row.setString("cityname", "Mamuju Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "416");
        row.setString("cityname", "Polewali Mandar");
        getDataSet().addRow(row);
        
        row.setString("cityid", "417");
        row.setString("cityname", "Buru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "418");
        row.setString("cityname", "Buru Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "419");
        row.setString("cityname", "Kepulauan Aru");
        getDataSet().addRow(row);
        
        row.setString("cityid", "420");
        row.setString("cityname", "Maluku Barat Daya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "421");
        row.setString("cityname", "Maluku Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "422");
        row.setString("cityname", "Maluku Tenggara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "423");
        row.setString("cityname", "Maluku Tenggara B.");
        getDataSet().addRow(row);
        
        row.setString("cityid", "424");
        row.setString("cityname", "Seram Bagian Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "425");
        row.setString("cityname", "Seram Bagian Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "426");
        row.setString("cityname", "Ambon");
        getDataSet().addRow(row);
       
        row.setString("cityid", "427");
        row.setString("cityname", "Tual");
        getDataSet().addRow(row);
        
        row.setString("cityid", "428");
        row.setString("cityname", "Halmahera Barat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "429");
        row.setString("cityname", "Halmahera Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "430");
        row.setString("cityname", "Halmahera Utara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "431");
        row.setString("cityname", "Halmahera Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "432");
        row.setString("cityname", "Kepulauan Sula");
        getDataSet().addRow(row);
        
        row.setString("cityid", "433");
        // "Kepulauan Sula" at "432" sits between the "Halmahera" rows "428" to "431" and this one
        // by id. In the cityname order, the five Halmahera names group together and "Kepulauan
        // Sula" moves to the K names.
        row.setString("cityname", "Halmahera Timur");
        getDataSet().addRow(row);
        
        row.setString("cityid", "434");
        row.setString("cityname", "Pulau Morotai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "435");
        row.setString("cityname", "Ternate");
        getDataSet().addRow(row);
        
        row.setString("cityid", "436");
        row.setString("cityname", "Tidore Kepulauan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "437");
        row.setString("cityname", "Asmat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "438");
        row.setString("cityname", "Biak Numfor");
        getDataSet().addRow(row);
        
        row.setString("cityid", "439");
        row.setString("cityname", "Boven Digoel");
        getDataSet().addRow(row);
        
        row.setString("cityid", "440");
        row.setString("cityname", "Deiyai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "441");
        row.setString("cityname", "Dogiyai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "442");
        row.setString("cityname", "Intan Jaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "443");
        // getCityName("443") returns "Jayapura". Any id from "437" to "464" resolves the same way,
        // since this block of ids has no gaps.
        row.setString("cityname", "Jayapura");
        getDataSet().addRow(row);
        
        row.setString("cityid", "444");
        row.setString("cityname", "Jayawijaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "445");
        row.setString("cityname", "Keerom");
        getDataSet().addRow(row);
        
        row.setString("cityid", "446");
        row.setString("cityname", "Kepulauan Yapen");
        getDataSet().addRow(row);
        
        row.setString("cityid", "447");
        row.setString("cityname", "Lanny Jaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "448");
        row.setString("cityname", "Mamberamo Raya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "449");
        row.setString("cityname", "Mamberamo Tengah");
        getDataSet().addRow(row);
        
        row.setString("cityid", "450");
        row.setString("cityname", "Mappi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "451");
        row.setString("cityname", "Merauke");
        getDataSet().addRow(row);
        
        row.setString("cityid", "452");
        row.setString("cityname", "Mimika");
        getDataSet().addRow(row);
        
        row.setString("cityid", "453");
        row.setString("cityname", "Nabire");
        getDataSet().addRow(row);
        
        row.setString("cityid", "454");
        row.setString("cityname", "Nduga");
        getDataSet().addRow(row);
        
        row.setString("cityid", "455");
        row.setString("cityname", "Paniai");
        getDataSet().addRow(row);
        
        row.setString("cityid", "456");
        row.setString("cityname", "Pegunungan Bintang");
        getDataSet().addRow(row);
        
        row.setString("cityid", "457");
        row.setString("cityname", "Puncak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "458");
        row.setString("cityname", "Puncak Jaya");
        getDataSet().addRow(row);
        
        row.setString("cityid", "459");
        row.setString("cityname", "Sarmi");
        getDataSet().addRow(row);
        
        row.setString("cityid", "460");
        row.setString("cityname", "Supiori");
        getDataSet().addRow(row);
        
        row.setString("cityid", "461");
        row.setString("cityname", "Tolikara");
        getDataSet().addRow(row);
        
        row.setString("cityid", "462");
        row.setString("cityname", "Waropen");
        getDataSet().addRow(row);
        
        row.setString("cityid", "463");
        row.setString("cityname", "Yahukimo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "464");
        row.setString("cityname", "Yalimo");
        getDataSet().addRow(row);
        
        row.setString("cityid", "465");
        row.setString("cityname", "Fakfak");
        getDataSet().addRow(row);
        
        row.setString("cityid", "466");
        row.setString("cityname", "Kaimana");
        getDataSet().addRow(row);
        
        row.setString("cityid", "467");
        row.setString("cityname", "Manokwari");
        getDataSet().addRow(row);
        
        row.setString("cityid", "468");
        row.setString("cityname", "Maybrat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "469");
        row.setString("cityname", "Raja Ampat");
        getDataSet().addRow(row);
        
        row.setString("cityid", "470");
        row.setString("cityname", "Sorong");
        getDataSet().addRow(row);
        
        row.setString("cityid", "471");
        row.setString("cityname", "Sorong Selatan");
        getDataSet().addRow(row);
        
        row.setString("cityid", "472");
        row.setString("cityname", "Tambrauw");
        getDataSet().addRow(row);
        
        row.setString("cityid", "473");
        row.setString("cityname", "Teluk Bintuni");
        getDataSet().addRow(row);
        
        // This is the last row, and "474" is the highest id in the table. A new entry needs an id
        // that is not already in the table, because getCityName returns whatever row find locates
        // for that id.
        row.setString("cityid", "474");
        // This is the 470th and last row: 369 rows come before "374", plus 101 from "374" to
        // "474". The total equals 474 minus the four unused numbers "302", "328", "348" and "373".
        row.setString("cityname", "Teluk Wondama");
        // After this call the dataset holds all 470 rows and initBTable returns. Only then do the
        // constructor and getInstance finish, so no caller of getInstance ever sees a partly
        // filled table.
        getDataSet().addRow(row);
    }
}
