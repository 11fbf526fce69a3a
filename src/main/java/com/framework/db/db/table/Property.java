package com.framework.db.db.table;

import java.io.Serializable;

/**
 * A mapped column of a table; Id is the key column.
 */
public class Property implements Serializable {
}
