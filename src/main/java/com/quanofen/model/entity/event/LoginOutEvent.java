/*
 * Empty event type that carries no data, so only its class matters.
 */
package com.quanofen.model.entity.event;

public class LoginOutEvent {
}
