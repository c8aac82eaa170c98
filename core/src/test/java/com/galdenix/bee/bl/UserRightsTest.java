/*
 * Inserts a group and runs spGeneratePriv on it over JDBC so its rights rows exist, then adds a
 * user in that group. The test logs in as that user through BAuthMgr and checks one right before
 * and after its grpprv row is enabled. Since BAuthMgr's default instance outlives the class, the
 * administrator is logged back in afterwards.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user rights job: a new group gets its rights generated disabled (spGeneratePriv, as the
 * user manager's save runs it), so its user may open nothing until a right is ticked.
 */
public class UserRightsTest {

    @BeforeClass
    public static void database() throws Exception {
        new DM().setDM(BDM.getDefault());
        CompanyData.insert("INSERT INTO grp (grpid, grpname) VALUES (?, ?)", "KSR", "Kasir");
        try (java.sql.Connection c = CompanyData.connect();
                java.sql.PreparedStatement st = c.prepareStatement("SELECT * FROM spGeneratePriv(?)")) {
            st.setString(1, "KSR");
            st.executeQuery();
        }
        // The database computes the stored password as the md5 of the given text.
        CompanyData.insert("INSERT INTO usr (usrid, usrname, passwd, multilogin) VALUES (?, ?, md5(?), true)",
                "kasir", "Kasir Toko", "abc");
        CompanyData.insert("INSERT INTO usrgrp (grpid, usrid) VALUES (?, ?)", "KSR", "kasir");
    }

    @AfterClass
    public static void administrator() throws Exception {
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void newGroupGetsOnlyTheRightsTicked() throws Exception {
        BAuthMgr auth = BAuthMgr.getDefault();
        auth.login("kasir", "abc".toCharArray());
        assertFalse(auth.getAuth("180403", "ENB"));
        CompanyData.insert("UPDATE grpprv SET acsenable = true WHERE grpid = ? AND objid = ? AND acstype = ?",
                "KSR", "180403", "ENB");
        // Logging in again comes after the update, before the rights are checked.
        auth.login("kasir", "abc".toCharArray());
        assertTrue(auth.getAuth("180403", "ENB"));
        // Only the ENB row was enabled, so DEL on the same object stays refused.
        assertFalse(auth.getAuth("180403", "DEL"));
    }
}
