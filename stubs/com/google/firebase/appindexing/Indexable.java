package com.google.firebase.appindexing;

/** Stand-in for Firebase App Indexing's Indexable (the library is not served): an item of the on-device index. */
public interface Indexable {
}
