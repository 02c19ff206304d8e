package app.norradex.qacenter.support

import com.pelrevel.saatsurveer.activities.norradex.qacenter.QuestionFragment

// The question screen and option index that the question screen's coroutine blocks work on.
class ViewCreated8Holder(val fragment: QuestionFragment, val index: Int)
class ViewCreated9Holder(val fragment: QuestionFragment)
class ViewCreated12Holder(val fragment: QuestionFragment)
class ViewCreated13Holder(val fragment: QuestionFragment)
class AnswersOuter(val fragment: QuestionFragment)
class ForwardClickOuter(val fragment: QuestionFragment)
