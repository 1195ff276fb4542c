/*
 * Holds one cover entry's name, cover and type strings, each starting empty.
 */
package com.zentevio.api;

//-------------------------------------------------------------------------------------------------
// DATA STRUCTURE
//
public class CoverItem {
    public String name = "";
    public String cover = "";
    public String type = "";

}
