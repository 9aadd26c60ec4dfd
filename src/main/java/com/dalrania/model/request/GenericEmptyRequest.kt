package com.dalrania.model.request

/**
 * empty request class to be used for api services that doesnt require any request body
 */
class GenericEmptyRequest
