/*
 * A single no-argument hook, editChange, that implementers run when told of an edit change.
 */
package com.garteza.rv_adapter;

public interface AdapterEditable {
    void editChange();
}
