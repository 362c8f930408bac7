package com.tallebex.stroyland.android.ui.models.ui.filters

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sort a catalog list asks the server for: one field and one direction, or none. */
class SortFilterTest {

    @Test fun theLastChosenFieldWinsWithItsDirection() {
        val sort = SortFilter()
        assertTrue(sort.getSelected().isEmpty())

        sort.rating.setUp()
        sort.price.setDown()
        assertEquals(mapOf("field" to "price", "sort" to "DESC"), sort.getSelected())

        sort.price.setUp()
        assertEquals(mapOf("field" to "price", "sort" to "ASC"), sort.getSelected())

        sort.clearAll()
        assertTrue(sort.getSelected().isEmpty())
    }
}
