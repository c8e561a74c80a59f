// Stand-in for the Generic EPG library's scroll-sync observable (genericepg.duna.project.observable):
// EpgCustomView scrolls all rows in one view, so there is nothing to observe and it has no members.
package genericepg.duna.project.observable

class Subject
