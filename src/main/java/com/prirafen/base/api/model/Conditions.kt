package com.prirafen.base.api.model

/**
 * The search conditions of a search-tracking request. No code builds one yet, so it has no
 * fields.
 */
class Conditions
