package FDData;

import DataStructures.Datatable;

/**
 * A table of FDDatatype items.
 */
public class FDDatatable extends Datatable{
}
