// Stand-in for expo-modules-core's expo.modules.kotlin.records.Record: a class the host fills from a JavaScript
// object, field by field (see Field).
package expo.modules.kotlin.records

interface Record
