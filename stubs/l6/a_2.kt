// Stand-in for an outside library type that CompletableResult joins; it declares no members.
package l6

interface a_2<R>
