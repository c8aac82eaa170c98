// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

/** A stored procedure call ("{ call name(?, ...) }") with its parameter values. */
public class ProcedureDescriptor extends QueryDescriptor {
    public ProcedureDescriptor(Database database, String procedureString) {
        super(database, procedureString);
    }

    public ProcedureDescriptor(Database database, String procedureString, ReadWriteRow parameterRow) {
        super(database, procedureString, parameterRow);
    }

    public ProcedureDescriptor(Database database, String procedureString, ReadWriteRow parameterRow,
            boolean executeOnOpen) throws java.sql.SQLException {
        super(database, procedureString, parameterRow, executeOnOpen);
    }
}
