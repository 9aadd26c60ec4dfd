package com.dalrania.model.rest.v2

/** The client of the app's e-mail calls; the calls themselves stand on [WebRestClient] for now. */
class VividEmailRestClient
