/*
 * Empty placeholder class with only a no-argument constructor and no state.
 */
package com.elveren.sales_assistant.Core.InApp.Model.Mapper;

public class Mapper {

    public Mapper() {
    }
}
