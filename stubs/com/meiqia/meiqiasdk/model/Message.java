/*
 * Stand-in for the Meiqia customer-chat SDK's UI message model (com.meiqia.meiqiasdk.model), which
 * the copied meiqiasdk callbacks name as a type only; no member of it is used.
 */
package com.meiqia.meiqiasdk.model;

public class Message {
}
