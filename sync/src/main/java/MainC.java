import com.galdenix.bee.confui.Configurator;
import com.galdenix.sync.sftp.Uploader;

public class MainC {

    public static void main(String[] args) {
        // The first profile is selected, as the touch POS does at its start; its database holds the keys.
        Configurator conf = Configurator.getInstance();
        conf.setSelectedConfig(conf.getConfigByProfile(conf.getProfileList()[0]));
        // Constructing an Uploader connects, logs in and changes to the upload folder.
        Uploader ul = new Uploader();
    }
}
