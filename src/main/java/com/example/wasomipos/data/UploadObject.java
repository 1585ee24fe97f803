package com.example.wasomipos.data;

/**
 * The reply that Service's single- and multi-file uploads read; nothing reads its fields.
 */
public class UploadObject {
}
