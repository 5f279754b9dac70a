/*
 * Declares no methods; HttpHelper.post and BaseRequest.execute return it as a request handle.
 */
package com.bp.device;

public interface Cancelable {
}
