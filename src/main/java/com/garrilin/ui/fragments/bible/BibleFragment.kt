/*
 * Shows a three-level picker (bible, then book, then chapter) and displays the chosen chapter's
 * text. On view creation it attaches observers to the fragment-scoped BibleViewModel, requests all
 * bibles and wires the item-click listeners. Each observer fills its dropdown and opens it, and
 * each click clears the lower levels before asking the view model for the next level. The value of
 * fromScreen decides between a player layout, whose close button calls the host through
 * BibleInteractor, and a nav-view layout tinted from the activity-scoped MainViewModel.
 */
package com.garrilin.ui.fragments.bible

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.adapter.CustomArrayAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentBibleBinding
import com.garrilin.interfaces.BibleInteractor
import com.garrilin.models.bible.Bible
import com.garrilin.models.bible.BibleBook
import com.garrilin.models.bible.BibleBookChapter
import com.garrilin.models.bible.BibleBookChapterContent
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.Logger
import com.garrilin.viewmodels.BibleViewModel
import com.garrilin.viewmodels.MainViewModel

class BibleFragment : BaseFragment() {
    private val TAG = BibleFragment::class.java.simpleName

    /**
     * Caller-supplied screen key compared with "from_screen_player" and "from_screen_settings" to
     * pick the layout, the item color and whether the keyboard opens with the bible list.
     */
    private var fromScreen: String? = null

    /**
     * Assigned in onAttach by casting the host context, so the host activity must implement
     * BibleInteractor.
     */
    private lateinit var interactor: BibleInteractor
    private lateinit var bibleViewModel: BibleViewModel
    private lateinit var mainViewModel: MainViewModel

    private var biblesAdapter: ArrayAdapter<String>? = null
    private var booksAdapter: ArrayAdapter<String>? = null
    private var chaptersAdapter: ArrayAdapter<String>? = null

    /**
     * Type of the last selected bible, reused for the book and chapter requests. It is not cleared
     * by the reset helpers and is only overwritten by the next bible selection.
     */
    private var type: String? = null

    /**
     * Hold the last non-empty lists from the observers, which the click listeners search by
     * display name to turn a dropdown position back into a model.
     */
    private var bibles: List<Bible> = mutableListOf()
    private var bibleBooks: List<BibleBook> = mutableListOf()
    private var bibleBookChapters: List<BibleBookChapter> = mutableListOf()

    private var _binding: FragmentBibleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Arguments take priority and the saved state is the fallback. This runs only when
            // arguments is non-null, so with no arguments fromScreen stays null.
            fromScreen = arguments?.getString("from_screen") ?: savedInstanceState?.getString("from_screen")
        }
        // Once the arguments are cleared, a later read finds no key, which leaves the saved
        // instance state as the source after recreation.
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that the fallback in onCreate can restore the value once the arguments have
        // been emptied.
        outState.putString("from_screen", fromScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBibleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fragment-scoped, so the bible lists belong to this screen; mainViewModel is scoped to
        // the activity and shared with it.
        bibleViewModel = ViewModelProvider(this).get(BibleViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Observers are attached before the first request so that the bible list returned by
        // getAllBibles fills the first dropdown.
        setViewModelObservers()

        bibleViewModel.getAllBibles()

        setFieldsItemClickListeners()

        setScreen()
        setFieldsSelectivity()

        // Tapping empty space dismisses the keyboard opened by the searchable dropdowns.
        binding.bibleRoot.setOnClickListener {
            KeyboardUtil.hideKeyboard(requireActivity())
        }
    }

    private fun setScreen() {
        if (fromScreen == "from_screen_player") {
            binding.biblePlayerTopBar.visibility = View.VISIBLE

            binding.bibleTitle.text = AppController.getStringsMap()["bibles"]

            binding.bibleCloseBtn.setOnClickListener {
                interactor.onBibleCloseButtonClick()
            }
        } else {
            binding.bibleBaseNavView.visibility = View.VISIBLE

            binding.bibleBaseNavView.setText(AppController.getStringsMap()["bibles"])

            setBackground()
        }
    }

    private fun setBackground() {
        // A value of 0 means no color was chosen, so the layout's own background is kept; fully
        // transparent (0) therefore can never be applied.
        if (mainViewModel.defaultBgColor != 0) {
            binding.bibleRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    private fun setViewModelObservers() {
        bibleViewModel.bibles.observe(viewLifecycleOwner) { bibles: List<Bible>? ->
            if (!bibles.isNullOrEmpty()) {

                Logger.log(TAG, "bibles: ${bibles.size}")

                this.bibles = bibles
                binding.bibleAllBiblesDropdown.isEnabled = true
                addBiblesToDropdown(bibles)
            }
        }

        bibleViewModel.bibleBooks.observe(viewLifecycleOwner) { bibleBooks: List<BibleBook>? ->
            if (!bibleBooks.isNullOrEmpty()) {

                Logger.log(TAG, "bibleBooks: ${bibleBooks.size}")

                this.bibleBooks = bibleBooks
                binding.bibleBooksDropdown.isEnabled = true
                addBibleBooksToDropdown(bibleBooks)
            }
        }

        bibleViewModel.bibleBookChapters.observe(viewLifecycleOwner) { chapters: List<BibleBookChapter>? ->
            if (!chapters.isNullOrEmpty()) {

                Logger.log(TAG, "bibleBookChapters: ${chapters.size}")

                this.bibleBookChapters = chapters
                binding.bibleChaptersDropdown.isEnabled = true
                addBibleBookChaptersToDropdown(chapters)
            }
        }

        bibleViewModel.bibleBookChapterContent.observe(viewLifecycleOwner) { content: BibleBookChapterContent? ->
            if (content != null && !content.content.isNullOrEmpty()) {

                Logger.log(TAG, "bibleBookChapterContent: $content")

                addChapterContent(content.content)
            }
        }
    }

    private fun addBiblesToDropdown(bibles: List<Bible>) {
        val bibleNames: MutableList<String> = mutableListOf()

        for (bible: Bible in bibles) {
            // Unnamed bibles are skipped, so adapter positions can differ from indexes in bibles;
            // that is why the click listener matches by name instead of by position.
            if (!bible.name.isNullOrEmpty()) bibleNames.add(bible.name)
        }

        biblesAdapter = CustomArrayAdapter(
            requireContext(),
            R.layout.dropdown_item,
            bibleNames,
            getDropdownItemColor()
        )
        binding.bibleAllBiblesDropdown.apply {
            setAdapter(biblesAdapter)
            isEnabled = true
            // Deferred until the view has taken the new adapter. The list opens only when there is
            // at least one name, and the keyboard is raised only when coming from settings.
            post {
                if ((biblesAdapter?.count ?: 0) > 0) {
                    requestFocus()
                    showDropDown()

                    if (fromScreen == "from_screen_settings") KeyboardUtil.showKeyboard(requireActivity())
                }
            }
        }
    }

    private fun addBibleBooksToDropdown(bibleBooks: List<BibleBook>) {
        val bookNames: MutableList<String> = mutableListOf()

        for (book: BibleBook in bibleBooks) {
            if (!book.name.isNullOrEmpty()) bookNames.add(book.name)
        }

        Logger.log(TAG, "adding books to dropdown 2")

        booksAdapter = CustomArrayAdapter(
            requireContext(),
            R.layout.dropdown_item,
            bookNames,
            getDropdownItemColor()
        )
        binding.bibleBooksDropdown.apply {
            setAdapter(booksAdapter)
            isEnabled = true
            post {
                if ((booksAdapter?.count ?: 0) > 0) {
                    requestFocus()
                    showDropDown()
                }
            }
        }

        Logger.log(TAG, "adding books to dropdown 4")
    }

    private fun addBibleBookChaptersToDropdown(chapters: List<BibleBookChapter>) {
        val chapterNames: MutableList<String> = mutableListOf()

        for (chapter: BibleBookChapter in chapters) {
            // Chapters are listed and later matched by their reference, not by a name.
            if (!chapter.reference.isNullOrEmpty()) chapterNames.add(chapter.reference)
        }

        chaptersAdapter = CustomArrayAdapter(
            requireContext(),
            R.layout.dropdown_item,
            chapterNames,
            getDropdownItemColor()
        )
        binding.bibleChaptersDropdown.apply {
            setAdapter(chaptersAdapter)
            isEnabled = true
            post {
                if ((chaptersAdapter?.count ?: 0) > 0) {
                    requestFocus()
                    showDropDown()
                }
            }
        }
    }

    private fun addChapterContent(content: String?) {
        // Parses the HTML and then drops its styling with toString, leaving plain text; a null
        // body becomes an empty string.
        val parsedText = HtmlCompat.fromHtml(content.orEmpty(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()
        binding.bibleChapterContentTv.text = parsedText
    }

    private fun setFieldsItemClickListeners() {
        binding.bibleAllBiblesDropdown.setOnItemClickListener { _, _, position, _ ->
            resetBooksDropdown()
            resetChaptersDropdown()
            resetChaptersContent()

            val selectedName = biblesAdapter?.getItem(position)
            val selectedBible: Bible = bibles.firstOrNull { it.name == selectedName } ?: return@setOnItemClickListener

            // type is stored even when the request below is skipped because type or id is empty,
            // in which case the books dropdown stays disabled.
            type = selectedBible.type
            if (!selectedBible.type.isNullOrEmpty() && !selectedBible.id.isNullOrEmpty()) {
                bibleViewModel.getBibleBooks(selectedBible.type, selectedBible.id)
            }
        }

        binding.bibleBooksDropdown.setOnItemClickListener { _, _, position, _ ->
            resetChaptersDropdown()
            resetChaptersContent()

            // Book names are matched within the current bibleBooks list; the book's own bibleId is
            // sent with the type kept from the bible selection.
            val selectedName = booksAdapter?.getItem(position)
            val selectedBook: BibleBook = bibleBooks.firstOrNull { it.name == selectedName } ?: return@setOnItemClickListener

            if (!type.isNullOrEmpty() && !selectedBook.bibleId.isNullOrEmpty() && !selectedBook.id.isNullOrEmpty()) {
                bibleViewModel.getBibleBookChapters(
                    type!!,
                    selectedBook.bibleId,
                    selectedBook.id
                )
            }
        }

        binding.bibleChaptersDropdown.setOnItemClickListener { _, _, position, _ ->
            KeyboardUtil.hideKeyboard(requireActivity())

            resetChaptersContent()

            val selectedReference = chaptersAdapter?.getItem(position)
            val selectedBookChapter: BibleBookChapter = bibleBookChapters.firstOrNull { it.reference == selectedReference } ?: return@setOnItemClickListener

            if (!type.isNullOrEmpty() && !selectedBookChapter.bibleId.isNullOrEmpty() && !selectedBookChapter.id.isNullOrEmpty()) {
                bibleViewModel.getBibleBookChapterContent(
                    type!!,
                    selectedBookChapter.bibleId,
                    selectedBookChapter.id
                )
            }
        }
    }

    private fun resetBooksDropdown() {
        booksAdapter?.clear()
        booksAdapter?.notifyDataSetChanged()

        // Swapped for a fresh empty list so a late click finds nothing. The field stays disabled
        // until the books observer enables it again.
        bibleBooks = mutableListOf()
        binding.bibleBooksDropdown.apply {
            clearListSelection()
            setText("")
            isEnabled = false
        }

        Logger.log(TAG, "resetting books dropdown")
    }

    private fun resetChaptersDropdown() {
        chaptersAdapter?.clear()

        // Same reset as for books, minus the explicit notifyDataSetChanged call; the field is
        // re-enabled by the chapters observer.
        bibleBookChapters = mutableListOf()
        binding.bibleChaptersDropdown.apply {
            clearListSelection()
            setText("")
            isEnabled = false
        }
    }

    private fun resetChaptersContent() {
        binding.bibleChapterContentTv.text = ""
    }

    private fun setFieldsSelectivity() {
        //allow raising the keyboard with the search for all dropdowns
        binding.bibleAllBiblesDropdown.showSoftInputOnFocus = true
        binding.bibleBooksDropdown.showSoftInputOnFocus = true
        binding.bibleChaptersDropdown.showSoftInputOnFocus = true
    }

    // the player screen always uses black items; otherwise the default background color when one is set
    private fun getDropdownItemColor(): Int {
        // Read each time an adapter is built, so the color is fixed per adapter at creation.
        if (fromScreen == "from_screen_player") {
            return ContextCompat.getColor(requireContext(), R.color.black)
        }
        if (mainViewModel.defaultBgColor != 0) {
            return mainViewModel.defaultBgColor
        }
        return ContextCompat.getColor(requireContext(), R.color.black)
    }

    /**
     * Hints are looked up by key in the app-wide string map, the same one setScreen uses for the
     * title.
     */
    override fun populateTexts() {
        binding.bibleAllBiblesDropdown.hint = AppController.getStringsMap()["bibles"]
        binding.bibleBooksDropdown.hint = AppController.getStringsMap()["books"]
        binding.bibleChaptersDropdown.hint = AppController.getStringsMap()["chapters"]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement BibleInteractor.
        interactor = context as BibleInteractor
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; the observers were bound to
        // viewLifecycleOwner, so they stop at the same point.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(fromScreen: String): BibleFragment {
            val fragment = BibleFragment()
            val bundle = Bundle()
            // Uses the same key that onCreate and onSaveInstanceState read and write.
            bundle.putString("from_screen", fromScreen)
            fragment.arguments = bundle
            return fragment
        }
    }
}
