/*
 * Empty class with no fields or members.
 */
package com.dalrania.model.response

class HideLocationBarResponse
