// Stand-in for LitePal's LitePalSupport (library not served): the base of a model class stored in a table; its rows are read with LitePal.where(...).find(...).
package org.litepal.crud;

public class LitePalSupport {
}
