/*
 * Property subtype with no members of its own, used as a distinct type.
 */
package com.framework.db.db.table;

@SuppressWarnings("serial")
public class Id extends Property {
}
