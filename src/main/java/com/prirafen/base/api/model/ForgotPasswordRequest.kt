package com.prirafen.base.api.model

/**
 * The body of user/forgot-password. No code builds one yet, so it has no fields.
 */
class ForgotPasswordRequest
