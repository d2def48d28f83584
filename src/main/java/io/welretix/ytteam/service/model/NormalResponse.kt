/*
 * Empty class with no fields, so it carries no response data.
 */
package io.welretix.ytteam.service.model

class NormalResponse {
}
