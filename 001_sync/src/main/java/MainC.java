import com.galdenix.sync.sftp.Uploader;

public class MainC {

    public static void main(String[] args) {
        // Constructing an Uploader already connects, so this opens a second session.
        Uploader ul = new Uploader();
        ul.connect();
    }
}
