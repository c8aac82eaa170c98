import com.galdenix.sync.sftp.Uploader;

public class MainC {

    public static void main(String[] args) {
        // Constructing an Uploader connects, logs in and changes to the upload folder.
        Uploader ul = new Uploader();
    }
}
