/*
 * Holds one LoginStorage reference and adds no behaviour.
 */
package login.session

import login.LoginStorage

class LoginStorageHolder(val loginStorage: LoginStorage)
