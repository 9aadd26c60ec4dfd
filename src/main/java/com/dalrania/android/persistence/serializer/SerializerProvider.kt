/*
 * Interface that supplies a DataStoreSerializer for a store name and storage type.
 */
package com.dalrania.android.persistence.serializer

import com.dalrania.android.persistence.storage.DataStorageType

interface SerializerProvider {

    fun getSerializer(name: String, dataStorageType: DataStorageType): DataStoreSerializer
}
