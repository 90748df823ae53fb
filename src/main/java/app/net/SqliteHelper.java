/*
 * Runs SQL against a SQLite file through JDBC and returns the rows as objects collected under
 * "record". connect must come first and chooses the driver from Config.useSqldroid. runQuery
 * reuses one Statement for every query, and close releases the connection. SQL errors come back as
 * an empty record with the exception text under "obj".
 */
package app.net;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.a.a_2;
import org.a.d;

public class SqliteHelper {
  private Connection connection = null;
  private ResultSet resultSet = null;
  private Statement statement = null;
  private String query = "";


  public void connect(String fullFilePath) {
    try {
      if (!Config.useSqldroid) {
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:" + fullFilePath);
        // Auto-commit is on, so each statement takes effect at once.
        connection.setAutoCommit(true);
      } else {
        Class.forName("org.sqldroid.SQLDroidDriver");
        connection = DriverManager.getConnection("jdbc:sqldroid:" + fullFilePath, new Properties());
        connection.setAutoCommit(true);
      }
    } catch (ClassNotFoundException | SQLException e) {
      // A failed connect is only printed and connection keeps its earlier value; on first use it
      // stays null and runQuery reports "no connection".
      e.printStackTrace();
    }
  }

  public a_2 runQuery(String query) {
    try {
      if (connection == null) throw new SQLException("no connection");
      // The statement is created once and reused, and each executeQuery closes the result set of
      // the query before, as JDBC requires.
      if (statement == null) statement = connection.createStatement();

      resultSet = statement.executeQuery(query);
      d record = new d();
      while (resultSet.next()) {
        ResultSetMetaData columns = resultSet.getMetaData();
        int i = 0;
        int size = columns.getColumnCount();
        a_2 obj = new a_2();
        // JDBC column indexes start at 1.
        for (i = 1; i <= size; i++) {
          String key = columns.getColumnLabel(i);
          Object value = resultSet.getObject(i);
          // a repeated column label is stored with a "_1" suffix
          if (!obj.am(key)) {
            obj.s(key, value);
          } else {
            obj.s(key + "_1", value);
          }
        }
        record.b(obj);
      }
      a_2 jObj = new a_2();
      jObj.s("record", record);
      return jObj;
    } catch (SQLException e) {
      a_2 jObj = new a_2();
      jObj.s("record", new d());
      jObj.s("obj", e.toString());
      return jObj;
    }
  }

  // the connection, and with it its statement and result set, is released
  public void close() {
    try {
      if (connection != null) connection.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
}
