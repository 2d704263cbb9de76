/*
 * Compares each ViewIds field with the R.id field of the same name, by reflection.
 */
package com.prirafen

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.ViewIds

class ResourceIdsTest {
    /** The code uses ViewIds' numbers and R.id's names for the same views: public.xml keeps them equal. */
    @Test
    fun everyViewIdIsPinnedToItsResourceId() {
        for (field in ViewIds::class.java.fields) {
            // A name absent from R.id throws NoSuchFieldException, which also fails the test.
            assertEquals(field.name, field.getInt(null), R.id::class.java.getField(field.name).getInt(null))
        }
    }
}
