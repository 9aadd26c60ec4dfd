package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Firebase App Indexing's FirebaseAppIndex (the library is not served): keeps the index in memory. */
public class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final List<Indexable> indexed = new ArrayList<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public synchronized void update(Indexable... indexables) {
        Collections.addAll(indexed, indexables);
    }

    public synchronized List<Indexable> indexed() {
        return new ArrayList<>(indexed);
    }
}
