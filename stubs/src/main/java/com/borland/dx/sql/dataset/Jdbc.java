// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/** JDBC helpers shared by the query and procedure data sets and the resolver. */
final class Jdbc {
    private Jdbc() {
    }

    /**
     * Turns ":name" parameters into "?" (outside quotes, not "::" casts); names go to names,
     * a plain "?" adds null (bound by position).
     */
    static String parse(String sql, List<String> names) {
        StringBuilder out = new StringBuilder(sql.length());
        int n = sql.length();
        for (int i = 0; i < n; i++) {
            char ch = sql.charAt(i);
            if (ch == '\'' || ch == '"') {
                int j = sql.indexOf(ch, i + 1);
                j = j < 0 ? n - 1 : j;
                out.append(sql, i, j + 1);
                i = j;
            } else if (ch == '?') {
                names.add(null);
                out.append(ch);
            } else if (ch == ':' && i + 1 < n && Character.isJavaIdentifierStart(sql.charAt(i + 1))
                    && (i == 0 || sql.charAt(i - 1) != ':')) {
                int j = i + 1;
                while (j < n && Character.isJavaIdentifierPart(sql.charAt(j))) {
                    j++;
                }
                names.add(sql.substring(i + 1, j));
                out.append('?');
                i = j - 1;
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /** Binds parameter values by name, or by position for plain "?". */
    static void bind(PreparedStatement ps, List<String> names, ReadRow params) throws SQLException {
        int pos = 0;
        for (int i = 0; i < names.size(); i++) {
            if (params == null) {
                throw new SQLException("No parameter values for parameter " + (i + 1));
            }
            int ord = names.get(i) != null ? params.findOrdinal(names.get(i)) : pos++;
            if (ord < 0 || ord >= params.getColumnCount()) {
                throw new SQLException("No value for parameter " + (names.get(i) != null ? names.get(i) : i + 1));
            }
            setValue(ps, i + 1, params.getObject(ord), params.getColumn(ord).getDataType());
        }
    }

    static void setValue(PreparedStatement ps, int i, Object v, int type) throws SQLException {
        if (v == null) {
            ps.setNull(i, sqlType(type));
        } else if (v instanceof java.util.Date && !(v instanceof java.sql.Date || v instanceof java.sql.Time
                || v instanceof java.sql.Timestamp)) {
            ps.setTimestamp(i, new java.sql.Timestamp(((java.util.Date) v).getTime()));
        } else {
            ps.setObject(i, v);
        }
    }

    static int sqlType(int variantType) {
        switch (variantType) {
            case Variant.BIGDECIMAL: return Types.NUMERIC;
            case Variant.BOOLEAN: return Types.BOOLEAN;
            case Variant.SHORT: return Types.SMALLINT;
            case Variant.INT: return Types.INTEGER;
            case Variant.LONG: return Types.BIGINT;
            case Variant.FLOAT: return Types.REAL;
            case Variant.DOUBLE: return Types.DOUBLE;
            case Variant.DATE: return Types.DATE;
            case Variant.TIME: return Types.TIME;
            case Variant.TIMESTAMP: return Types.TIMESTAMP;
            case Variant.BYTE_ARRAY: return Types.BINARY;
            case Variant.STRING: return Types.VARCHAR;
            default: return Types.OTHER;
        }
    }

    static int variantType(int sqlType) {
        switch (sqlType) {
            case Types.NUMERIC: case Types.DECIMAL: return Variant.BIGDECIMAL;
            case Types.INTEGER: return Variant.INT;
            case Types.SMALLINT: case Types.TINYINT: return Variant.SHORT;
            case Types.BIGINT: return Variant.LONG;
            case Types.REAL: return Variant.FLOAT;
            case Types.FLOAT: case Types.DOUBLE: return Variant.DOUBLE;
            case Types.BIT: case Types.BOOLEAN: return Variant.BOOLEAN;
            case Types.DATE: return Variant.DATE;
            case Types.TIME: case Types.TIME_WITH_TIMEZONE: return Variant.TIME;
            case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return Variant.TIMESTAMP;
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                return Variant.BYTE_ARRAY;
            case Types.JAVA_OBJECT: case Types.ARRAY: case Types.STRUCT: return Variant.OBJECT;
            default: return Variant.STRING;
        }
    }

    /** Loads a result set into ds, adding columns it does not have yet. */
    static void load(ResultSet rs, StorageDataSet ds) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int[] map = new int[n];
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 1; i <= n; i++) {
            String name = md.getColumnLabel(i);
            // a name the result set gave an earlier column already gets a number, so the two
            // columns stay apart (SELECT wh1.whname, wh2.whname ...)
            for (int k = 1; !seen.add(name.toLowerCase()); k++) {
                name = md.getColumnLabel(i) + "_" + k;
            }
            int ord = ds.findOrdinal(name);
            if (ord < 0) {
                Column c = new Column(name, name, variantType(md.getColumnType(i)));
                c.setPrecision(md.getPrecision(i));
                c.setScale(md.getScale(i));
                c.setSqlType(md.getColumnType(i));
                String base = base(md, "getBaseTableName", i);
                String t = base != null ? base : md.getTableName(i);
                if (base != null && base.isEmpty()) {
                    // the driver tells base tables, and this column (an expression) has none
                    c.setResolvable(false);
                }
                c.setTableName(t == null || t.isEmpty() ? ds.getTableName() : t);
                String col = base(md, "getBaseColumnName", i);
                c.setServerColumnName(col != null && !col.isEmpty() ? col : md.getColumnName(i));
                ds.addColumn(c);
                ord = ds.findOrdinal(name);
                ds.providedColumn(c, true);
            } else {
                ds.providedColumn(ds.getColumn(ord), false);
            }
            map[i - 1] = ord;
        }
        int cols = ds.getColumnCount();
        while (rs.next()) {
            Object[] vals = new Object[cols];
            for (int i = 0; i < n; i++) {
                Object v = rs.getObject(i + 1);
                if (v instanceof java.sql.Array) {
                    v = v.toString();
                }
                int type = ds.getColumn(map[i]).getDataType();
                vals[map[i]] = v == null ? null : Variant.convert(v, type);
            }
            ds.loadRow(vals);
        }
    }

    /** Base table/column name of a result column from drivers that tell it (PostgreSQL), else null. */
    private static String base(ResultSetMetaData md, String method, int i) {
        try {
            return (String) md.getClass().getMethod(method, int.class).invoke(md, i);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Primary key columns of a table ("schema.table" allowed), empty when unknown. */
    static List<String> primaryKey(java.sql.Connection con, String table) {
        List<String> keys = new ArrayList<>();
        String schema = null;
        String name = table.replace("\"", "");
        int dot = name.indexOf('.');
        if (dot > 0) {
            schema = name.substring(0, dot);
            name = name.substring(dot + 1);
        }
        try {
            java.sql.DatabaseMetaData dm = con.getMetaData();
            for (String t : new String[]{name, name.toLowerCase(), name.toUpperCase()}) {
                try (ResultSet rs = dm.getPrimaryKeys(null, schema, t)) {
                    while (rs.next()) {
                        keys.add(rs.getString("COLUMN_NAME"));
                    }
                }
                if (!keys.isEmpty()) {
                    break;
                }
            }
        } catch (SQLException e) {
            keys.clear();
        }
        return keys;
    }

    /** Table named after the first FROM of a query. */
    static String tableFromQuery(String sql) {
        if (sql == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)\\bfrom\\s+([A-Za-z_][\\w.\"]*)").matcher(sql);
        return m.find() ? m.group(1) : null;
    }

    static List<String> newNames() {
        return new ArrayList<>();
    }
}
