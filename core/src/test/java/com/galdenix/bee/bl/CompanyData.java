package com.galdenix.bee.bl;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.conf.InstanceMgr;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/** Test helper: rows written straight into the test company database, and the lists reloaded. */
final class CompanyData {

    private CompanyData() {
    }

    static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
    }

    static void insert(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /** Drops the cached lists and loads them again, as the program does after login (DlgLoadingData). */
    static void reloadLists() {
        InstanceMgr.getInstance().notifyObserver();
        ItemList.getInstance();
        BPList.getInstance().Load();
        PrcList.getInstance();
        CrcList.getInstance().Load();
        WhList.getInstance().Load();
        CashList.getInstance().Load();
        BPAccList.getInstance().Load();
        BPAddressList.getInstance().Load();
    }
}
