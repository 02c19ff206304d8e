/*
 * Shows the game center home screen as four tappable sections, and each tap moves to a game screen
 * or the progress screen through the navigation controller. Two sections first prepare state on
 * the hosting norraDexLanding activity. The relative-notes section asks it to work out which list
 * position to restore. The 12-note section installs fresh helper fragments on it.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.synolin.ui.GuessSwarAudioAFragment
import app.synolin.ui.GuessSwarAudioQFragment
import app.model.GuessType
import app.main.core.helpers.setClickWithEffect
import com.pelrevel.saatsurveer.R

class gameCenterHomeFragment : Fragment(){


    /**
     * Set in onCreateView from the fragment's context. The click handlers below write to this
     * shared host activity.
     */
    var landing: norraDexLanding?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_game_center_home,container,false)


        // This fragment must be hosted by norraDexLanding, or the cast throws
        // ClassCastException.
        landing = context as norraDexLanding

        val higherNotesView = view.findViewById<View>(R.id.high_low_note_section)
        higherNotesView.setClickWithEffect {
            // getReleventListFocus starts a background coroutine and returns at once, so
            // selectedIndex and tabIndex may not be updated yet when the relative-notes
            // destination starts.
            landing?.getReleventListFocus(view.context, GuessType.GUESS_RELATIVE_NOTE)
            findNavController().navigate(R.id.action_gameCenterHomeFrag_to_relativeNotesFragment)
        }

        val guessFrom12NotesView = view.findViewById<View>(R.id.guess_12_note_section)
        guessFrom12NotesView.setClickWithEffect {

            // Both helper fields on the activity get new instances on every tap, before
            // navigation.
            landing!!.higherLowerHelper= GuessSwarAudioAFragment()
            landing!!.guessFrom12Helper= GuessSwarAudioQFragment()
            findNavController().navigate(R.id.action_gameCenterHomeFrag_to_guessFrom12NotesFragment)

        }

        val guessRagasView = view.findViewById<View>(R.id.guess_raag_section)
        guessRagasView.setClickWithEffect {

           findNavController().navigate(R.id.action_gameCenterHomeFrag_to_guessRagasFragment)
        }
        val progressAndAnalysisView = view.findViewById<View>(R.id.score_and_analysis)
        progressAndAnalysisView.setClickWithEffect {
            findNavController().navigate(R.id.action_gameCenterHomeFrag_to_progressAndAnalysisFragment)
        }

        return view
    }




     override fun onDestroyView() {
        super.onDestroyView()

    }
}
