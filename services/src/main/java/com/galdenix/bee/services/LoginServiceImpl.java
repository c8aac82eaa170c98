/*
 * Checks a user's credentials through a database stored function and reports the outcome only
 * through event bus publications, never by return value or thrown exception. On success it logs
 * the user into the security manager, builds a user-info object, marks it as a server with its id
 * when a server row exists for the name, and publishes it followed by a success event. A nonzero
 * result code or any exception publishes a failure event instead, and the query dataset is closed
 * on every path.
 */
package com.galdenix.bee.services;

import com.galdenix.bee.bl.Usr;
import com.galdenix.core.services.LoginService;
import com.galdenix.core.services.listener.LoginServiceFailedEvent;
import com.galdenix.core.services.listener.LoginServiceSuccessEvent;
import com.galdenix.hospitality.bl.data.UserInfo;
import com.galdenix.hospitality.bl.model.Server;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.bushe.swing.event.EventBus;

public class LoginServiceImpl  implements LoginService {

  @Override
  public void doLogin(String userName, String password) {
    QueryDataSet qds = new QueryDataSet();
    // credentials are bound as parameters, not concatenated into the SQL text
    ParameterRow params = new ParameterRow();
    params.addColumn("userName", Variant.STRING);
    params.addColumn("password", Variant.STRING);
    params.setString("userName", userName);
    params.setString("password", password);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
      "SELECT * FROM spLogin(?, md5(?))", params));
    try {
      qds.open();
      // The function's first result column is a status code, and the code treats any value other
      // than zero as rejected credentials.
      int errno = qds.getInt(0);
      qds.getString(1);
      if (errno != 0) {
        EventBus.publish(new LoginServiceFailedEvent());
        return;
      }
      // This is reached only after the database check passes, and the security manager receives
      // the plain password as a char array.
      BAuthMgr.getDefault().login(userName, password.toCharArray());
      UserInfo user = 
        new UserInfo(userName, Usr.getInstance().getUserName(userName));
      DataRow dr = Server.getInstance().getDataRow(userName);
      // A user with no server row still logs in successfully, with the server id and server flag
      // left unset.
      if (null != dr) {
        user.setServerId(dr.getString("srepid"));
        user.setServer(true);
      }      
      EventBus.publish(user);
      EventBus.publish(new LoginServiceSuccessEvent());
    } catch (Exception e) {
      // Every exception, whether from opening the query or from the login calls, ends in the same
      // failure event, so subscribers cannot tell a database error from a wrong password.
      EventBus.publish(new LoginServiceFailedEvent());
    } finally {
      qds.close();
    }
  }

}
