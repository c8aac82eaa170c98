/*
 * Defines access-right codes as short string constants, checked against permissions elsewhere;
 * ACCESS_NONE is null and stands for no required right.
 */
package com.galdenix.lib.dbswing.constants;

public interface LibAccessConstants
{

	String ACCESS_NONE = null;
	String ACCESS_ENABLE = "ENB";
	String ACCESS_OPEN = "OPN";
	String ACCESS_NEW = "NEW";
	String ACCESS_DELETE = "DEL";
	String ACCESS_UPDATE = "UPD";
	String ACCESS_PRINT = "PRN";
	String ACCESS_VOID = "VOI";
	String ACCESS_CHECK = "CHK";
	String ACCESS_APPROVE = "APR";
	String ACCESS_EDIT = "EDIT";
	String ACCESS_REPRN = "REPRN";
	String ACCESS_REOPEN = "REOPN";

}
