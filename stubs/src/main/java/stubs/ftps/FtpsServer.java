/*
 * Stands in for the recap upload server (the outside FTPS server the recap uploader of sync and
 * the touch POS's Upload send to, named by the BRI_* registry keys): Apache FtpServer on a port of
 * this machine with explicit TLS (AUTH TLS, then PBSZ/PROT P for the data channel), one user with
 * write rights whose home is the folder given. See stubs/ftps/start-ftps.sh.
 * usage: FtpsServer PORT KEYSTORE(PKCS12) PASSWORD USER USERPASSWORD HOME
 */
package stubs.ftps;

import java.io.File;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpsServer {

    public static FtpServer start(int port, File keystore, String password, String user,
            String userPassword, File home) throws FtpException {
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(keystore);
        ssl.setKeystoreType("PKCS12");
        ssl.setKeystorePassword(password);
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        listener.setSslConfiguration(ssl.createSslConfiguration());
        listener.setImplicitSsl(false);

        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword(userPassword);
        u.setHomeDirectory(home.getAbsolutePath());
        u.setAuthorities(List.of(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(u);
        factory.addListener("default", listener.createListener());
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public static void main(String[] args) throws FtpException {
        start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3], args[4], new File(args[5]));
        System.out.println("FTPS server on port " + args[0] + ", home " + args[5]);
    }
}
