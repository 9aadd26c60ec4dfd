/*
 * Lists three alert dialog styles: base, warning and error.
 */
package com.dalrania.model.enums

enum class AlertDialogType {
    BASE,
    WARNING,
    ERROR
}
