/*
 * Walks from the "More" menu through a solutions section and its list to one solution, then puts
 * one of that solution's products into the basket as a guest. Before each row tap the test settles
 * for 700 ms to wait out the click throttle, and it waits for the next fragment by name. The
 * solution's products appear only after its picture decodes, which is why the class runs with
 * native graphics. The last check reads the basket from PaperCache rather than from the screen.
 */
package com.tallebex.stroyland.android.info

import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.tapRow
import com.tallebex.stroyland.android.home.waitShown
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** Ready-made solutions, from the "More" menu down to a solution's products. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: the products come once the solution's picture has loaded
class SolutionsTest : AppTest() {

    @Test fun aSolutionIsFoundThroughItsSectionAndShowsItsProducts() {
        val main = openMore()
        val sections = tapTo(main, R.id.more_solutions, "SolutionsFragment")
        assertTrue(waitFor { allTexts(sections).containsAll(listOf("Ремонт комнаты", "Мастерская")) })
        settle(700)
        // Taps the first section row in the list.
        tapRow(sections.findViewById<RecyclerView>(R.id.solutions_list_recyclerview), 0)

        waitShown(main, "SolutionListFragment")
        val list = main.homeShown()!!.requireView()
        assertTrue(waitFor { allTexts(list).contains("Стены под покраску") })
        // The second solution is missing from this list, which shows that the list is limited to
        // the chosen section.
        assertTrue(!allTexts(list).contains("Верстак с инструментом"))
        settle(700)
        tapRow(list.findViewById<RecyclerView>(R.id.solutions_list_recyclerview), 0)

        waitShown(main, "SolutionMainFragment")
        val solution = main.homeShown()!!.requireView()
        // Polls until all three product rows are in the adapter, since they arrive only once the
        // picture has loaded.
        assertTrue(waitFor { solution.findViewById<RecyclerView>(R.id.solution_orders_recyclerview).adapter?.itemCount == 3 })
        assertTrue(allTexts(solution).containsAll(listOf("Стены под покраску", "Штукатурка гипсовая 30 кг")))
        // a guest puts a product of the solution into the basket
        settle(700)
        // Taps the basket button inside the first product row.
        tapRow(solution.findViewById(R.id.solution_orders_recyclerview), 0, R.id.BASKET_BUTTON)
        // Polls the cached basket until the product with id 101 is in it.
        assertTrue(waitFor { PaperCache.instance.basket.any { it.id == 101 } })
    }
}
