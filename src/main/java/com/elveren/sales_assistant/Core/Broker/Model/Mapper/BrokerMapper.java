/*
 * Turns a cursor of broker rows into Broker objects, reading columns by position: 0 id, 1 name, 2
 * city, 3 contact, 4 type, 5 comment.
 */
package com.elveren.sales_assistant.Core.Broker.Model.Mapper;

import android.content.Context;
import android.database.Cursor;

import com.elveren.sales_assistant.Core.Broker.Model.Entity.Broker;

import java.util.ArrayList;

public class BrokerMapper {
    private Context context;

    public BrokerMapper(Context context){
        this.context = context;
    }

    public ArrayList<Broker> mapData(Cursor cursor){
        Broker objBroker;
        ArrayList<Broker> brokerList = new ArrayList<Broker>();
        // The row is read before the cursor moves, so the cursor must already sit on its first row
        // and an empty cursor must not be passed in.
        do{
            objBroker = new Broker();
            objBroker.setBrokerId(cursor.getInt(0));
            objBroker.setBrokerName(cursor.getString(1));
            objBroker.setBrokerCity(cursor.getString(2));
            objBroker.setBrokerContactNo(cursor.getString(3));
            objBroker.setBrokerType(cursor.getInt(4));
            objBroker.setBrokerComment(cursor.getString(5));
            brokerList.add(objBroker);
        }while (cursor.moveToNext());

       return brokerList;

    }
}
