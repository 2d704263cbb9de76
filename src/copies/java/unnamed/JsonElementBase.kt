package unnamed

// ===============================
// Implementation of elements
// ===============================

public abstract class JsonElementBase internal constructor() : JsonElement()
