package viewmodel

/**
 * View model of the note editor (NoteInputFragment). The editor seeds [selectFont] with the
 * note's font before opening the font list; the list's rows (through [onItemClick]) change it,
 * and the dialog's OK reads [selectedFont] back.
 */
class NoteInputViewModel : ItemCallback()
