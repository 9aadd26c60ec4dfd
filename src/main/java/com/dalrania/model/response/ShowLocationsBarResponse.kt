/*
 * Declares a response type with no fields or members.
 */
package com.dalrania.model.response

class ShowLocationsBarResponse
