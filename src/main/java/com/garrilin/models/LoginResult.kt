/*
 * Sealed login outcomes let a when over them cover every case.
 */
package com.garrilin.models

sealed class LoginResult(val isFromRegister: Boolean? = null, val message: String? = null) {
    class UserNotActiveError : LoginResult()
    class WrongPasswordError : LoginResult()
    class WrongMailError : LoginResult()
    class UnknownError : LoginResult()
    /**
     * Only GeneralError sets message and only Success sets isFromRegister; the rest leave both
     * null.
     */
    class GeneralError(errorMessage: String?) : LoginResult(message = errorMessage)
    class PassNotFoundError : LoginResult()
    class Success(fromRegister: Boolean) : LoginResult(fromRegister)
}
