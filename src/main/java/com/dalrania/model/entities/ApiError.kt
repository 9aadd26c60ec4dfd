/*
 * Immutable pair of an optional message and a RetrofitException kind.
 */
package com.dalrania.model.entities

import com.dalrania.model.rest.RetrofitException

class ApiError(val message: String?, val kind: RetrofitException.Kind)
