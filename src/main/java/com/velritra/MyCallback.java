/*
 * Base class whose two empty callback methods callers override to receive results.
 */
package com.velritra;

public class MyCallback {
    public void callback(String data){
    }

    public void callback(){
    }
}
