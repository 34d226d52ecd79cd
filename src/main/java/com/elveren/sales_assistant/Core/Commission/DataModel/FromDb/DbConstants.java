/*
 * Declares an empty public class with no constants or other members.
 */
package com.elveren.sales_assistant.Core.Commission.DataModel.FromDb;

public class DbConstants {
}
