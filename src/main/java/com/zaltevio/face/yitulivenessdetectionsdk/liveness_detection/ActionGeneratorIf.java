package com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection;

/** A host's own choice of actions; the SDK does not accept one yet. */
public interface ActionGeneratorIf {
}
