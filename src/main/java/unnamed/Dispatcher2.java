package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared callback body for several lambdas; {@code kind} selects which one runs.
 */
public final class Dispatcher2 implements Mapper {
	
	/**
	 * Selects the branch in apply. The typed constructors fix it to 4 or 2; any value outside 0–12
	 * reaches the default branch.
	 */
	public final byte kind;
	/**
	 * The roles of first, second and captured depend on kind. Each branch casts them to its own
	 * types, so a mismatched combination fails with ClassCastException when apply runs, not at
	 * construction.
	 */
	public final Object captured;
	public final Object first;
	public final Object second;
	
	public Dispatcher2(Object first, Object second, Object captured, byte kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.captured = captured;
	}
	
	public Dispatcher2(BooleanHolder captured, Span first, Style second) {
		this.kind = 4;
		this.captured = captured;
		this.first = first;
		this.second = second;
	}
	
	/**
	 * Kind 2 reads only session and holder; releasable is kept as second.
	 */
	public Dispatcher2(Session session, Releasable releasable, Binder binder, Holder holder) {
		this.kind = 2;
		this.first = session;
		this.second = releasable;
		this.captured = holder;
	}

	@Override
	public final Object apply(Object value) {
		byte kind = this.kind;
		// Only kind 7 reads this, as the autofill flag. It starts at 1 and is cleared when the
		// field is unfocused or the selection is not collapsed.
		int one = 1;
		switch (kind) {
		
		case 4:
			Object secondVal = second;
			Object capturedVal = this.captured;
			Object firstVal = first;
			BooleanHolder flag = (BooleanHolder) capturedVal;
			Span range = (Span) firstVal;
			Style style = (Style) secondVal;
			Span current = (Span) value;
			Span result;
			// Replacement needs three things: the previous span equalled range, this span carries
			// a Style, and it has exactly range's start and end. For range (2, 5), a following
			// Style span (2, 5) is rebuilt; (2, 6) is passed through.
			if (flag.value) {
				Object spanValue = current.value;
				int end = current.end;
				int start = current.start;
				if (spanValue instanceof Style && start == range.start && end == range.end) {
					// A null style means the span is rebuilt with a freshly constructed default
					// Style rather than kept.
					result = new Span(start, end, style == null ? new Style(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535) : style);
				} else {
					result = current;
				}
			} else {
				result = current;
			}
			// The flag is updated after the result is chosen, so it describes the previous span,
			// not this one. Spans must be applied in order: a span equal to range arms the flag,
			// and only the very next span can be replaced.
			flag.value = range.equals(current);
			return result;
		
		case 0:
			Object secondVal0 = second;
			Object capturedVal0 = this.captured;
			Object firstVal0 = first;
			BooleanHolder flag0 = (BooleanHolder) capturedVal0;
			Event event = (Event) value;
			// The event is consumed and the flag set only on a match. The flag is never cleared
			// here, so it records whether any event matched.
			if (((Checker) firstVal0).matches(event.target, (Token) secondVal0)) {
				event.consume();
				flag0.value = true;
			}
			Unit unit12 = Unit.INSTANCE;
			return unit12;
		
		case 1:
			Object secondVal8 = second;
			Object capturedVal8 = this.captured;
			Object firstVal8 = first;
			ErrorListener listener = (ErrorListener) firstVal8;
			ChannelHolder channelHolder = (ChannelHolder) secondVal8;
			DropHandler dropHandler = (DropHandler) capturedVal8;
			Throwable cause = (Throwable) value;
			listener.onError(cause);
			BufferChannel channel = (BufferChannel) channelHolder.channel;
			// The listener hears the cause first. The channel is then closed with that cause
			// before draining, so elements still buffered are handed to the drop handler instead
			// of staying in the channel.
			channel.close(cause, false);
			// hand every element still buffered to the drop handler
			while (true) {
				// Draining stops at the first poll that yields no element.
				Object element = ChannelResults.getOrNull(channel.poll());
				if (element == null) {
					return Unit.INSTANCE;
				}
				dropHandler.onDropped(element, cause);
			}
		
		case 8:
			Object secondVal1 = second;
			Object capturedVal1 = this.captured;
			Object firstVal1 = first;
			ScaleHolder scale1 = (ScaleHolder) firstVal1;
			FilterRequest filter1 = (FilterRequest) secondVal1;
			ScaleHolder scale2 = (ScaleHolder) capturedVal1;
			Offset ignored = (Offset) value;
			// scale1 must be refreshed from the viewport before update reads it below; scale2 is
			// reset to zero on every call.
			scale1.value = Scaling.fromSize(filter1.viewport().size());
			scale2.value = 0L;
			filter1.setBusy(true);
			Bounds bounds = filter1.bounds();
			// packed pair of NaN floats: no position
			long center = bounds != null ? bounds.pick(0L) : 9205357640488583168L;
			StateHolder stateHolder = filter1.stateHolder;
			Offset offset = new Offset(center);
			((MutableState) stateHolder).setValue(offset);
			filter1.update(Glyph.Cursor, scale1.value);
			Unit unit14 = Unit.INSTANCE;
			return unit14;
		
		case 9:
			Object secondVal11 = second;
			Object capturedVal11 = this.captured;
			Object firstVal11 = first;
			FocusTarget focusTarget = (FocusTarget) firstVal11;
			FilterRequest filter3 = (FilterRequest) secondVal11;
			InputController inputController = (InputController) capturedVal11;
			Offset tapOffset = (Offset) value;
			// Focus is always requested. The keyboard is shown and the selection collapsed to the
			// tapped offset only when the field is both focused and editable, and the toolbar only
			// when there is text.
			focusTarget.request();
			boolean focused = filter3.focused;
			OffsetMapper offsetMapper = filter3.offsetMapping;
			if (focused && filter3.editable) {
				inputController.show();
				if (filter3.field.snapshot().text.length() > 0) {
					filter3.setShowToolbar(true);
				}
				filter3.setHandleState(SelectionType.None);
				filter3.setSelection(SelectionUtils.at(offsetMapper, offsetMapper.map(tapOffset.value)));
			}
			return Unit.INSTANCE;
		
		case 2:
			Object secondVal2 = second;
			Object capturedVal2 = this.captured;
			Object firstVal2 = first;
			Session session = (Session) firstVal2;
			Holder holder = (Holder) capturedVal2;
			Throwable throwable = (Throwable) value;
			// Only an HttpException with code 3 leads to the launch below; every other throwable
			// throws here.
			if (!(throwable instanceof HttpException) || ((HttpException) throwable).code != 3) {
				throw null;
			}
			// The follow-up runs in the session owner's scope, not the caller's.
			Closeables.launch(session.owner.scope, null, null, new SuspendBlock(session, holder, null, null), 3);
			Unit unit1 = Unit.INSTANCE;
			return unit1;
		
		case 3:
			Object secondVal9 = second;
			Object capturedVal9 = this.captured;
			Object firstVal9 = first;
			ArrayList items = (ArrayList) firstVal9;
			StateHolder state3 = (StateHolder) secondVal9;
			ItemListener itemListener = (ItemListener) capturedVal9;
			LazyListBuilder listBuilder = (LazyListBuilder) value;
			listBuilder.getClass();
			Tagged keyTag = new Tagged((byte) 6);
			// The item count is taken when the builder runs; later changes to items are seen only
			// when this runs again.
			int itemCount = items.size();
			ItemKeyMapper keyMapper = new ItemKeyMapper(keyTag, items, (byte) 13);
			ItemTypeMapper typeMapper = new ItemTypeMapper(items, (byte) 4);
			ItemRowContent rowContent = new ItemRowContent(items, state3, itemListener);
			listBuilder.items(itemCount, keyMapper, typeMapper, new TrackedLambda(802480018, true, rowContent));
			return Unit.INSTANCE;
		
		case 5:
			Object secondVal10 = second;
			Object capturedVal10 = this.captured;
			Object firstVal10 = first;
			CommandProcessor processor = (CommandProcessor) firstVal10;
			Mapper next = (Mapper) secondVal10;
			RefHolder listenerRef = (RefHolder) capturedVal10;
			List commands = (List) value;
			// The listener is re-read from the holder on every call, so it may be null or may
			// change. It is notified before next receives the result.
			UpdateListener updateListener = (UpdateListener) listenerRef.value;
			TextResult processed = processor.process(commands);
			if (updateListener != null) {
				updateListener.onUpdate(null, processed);
			}
			next.apply(processed);
			return Unit.INSTANCE;
		
		case 6:
			Object secondVal3 = second;
			Object capturedVal3 = this.captured;
			Object firstVal3 = first;
			EditAction action = (EditAction) firstVal3;
			EditController controller = (EditController) secondVal3;
			BooleanHolder holder3 = (BooleanHolder) capturedVal3;
			EditSession session3 = (EditSession) value;
			// Branches are keyed on action.ordinal(), so the numeric cases depend on EditAction's
			// declaration order; adding or reordering constants silently changes which edit runs.
			switch (action.ordinal()) {
				// These two actions are accepted and do nothing.
				case 12:
				case 48:
					break;
				case 13:
					// Empty text or a missing layout leaves the caret where it is. This group (13,
					// 14, 10, 11) moves without committing; 31, 32, 29 and 30 repeat the same
					// moves and commit.
					if (session3.content.text.length() > 0) {
						LayoutRef layoutRef = session3.layoutRef;
						if (layoutRef != null) {
							int moveLine = session3.moveVertical(layoutRef, -1);
							session3.setSelection(moveLine, moveLine);
						}
					}
					break;
				case 14:
					if (session3.content.text.length() > 0) {
						LayoutRef layoutRef2 = session3.layoutRef;
						if (layoutRef2 != null) {
							int moveLine2 = session3.moveVertical(layoutRef2, 1);
							session3.setSelection(moveLine2, moveLine2);
						}
					}
					break;
				case 10:
					if (session3.content.text.length() > 0) {
						LineRef lineRef = session3.lineRef;
						if (lineRef != null) {
							int moveLine3 = session3.moveLine(lineRef, -1);
							session3.setSelection(moveLine3, moveLine3);
						}
					}
					break;
				case 11:
					if (session3.content.text.length() > 0) {
						LineRef lineRef2 = session3.lineRef;
						if (lineRef2 != null) {
							int moveLine4 = session3.moveLine(lineRef2, 1);
							session3.setSelection(moveLine4, moveLine4);
						}
					}
					break;
				case 27:
					session3.backspace();
					session3.commit();
					break;
				case 28:
					session3.deleteForward();
					session3.commit();
					break;
				case 35:
					SelectionState state0 = session3.selection;
					// The anchor is cleared before moving, so the result is always a collapsed
					// caret. Backward sessions jump to the word start and forward ones to the word
					// end; case 36 mirrors this, and cases 3 and 2 repeat both without committing.
					state0.anchor = null;
					AnnotatedText text0 = session3.content;
					String notNull0 = text0.text;
					String notNull1 = text0.text;
					if (notNull0.length() > 0) {
						if (session3.isBackward()) {
							state0.anchor = null;
							if (notNull1.length() > 0) {
								Number wordStart = session3.wordStart();
								if (wordStart != null) {
									int i2 = wordStart.intValue();
									session3.setSelection(i2, i2);
								}
							}
						} else {
							state0.anchor = null;
							if (notNull1.length() > 0) {
								Number wordEnd = session3.wordEnd();
								if (wordEnd != null) {
									int i3 = wordEnd.intValue();
									session3.setSelection(i3, i3);
								}
							}
						}
					}
					session3.commit();
					break;
				case 36:
					SelectionState state1 = session3.selection;
					state1.anchor = null;
					AnnotatedText text1 = session3.content;
					String notNull2 = text1.text;
					String notNull3 = text1.text;
					if (notNull2.length() > 0) {
						if (session3.isBackward()) {
							state1.anchor = null;
							if (notNull3.length() > 0) {
								Number wordEnd2 = session3.wordEnd();
								if (wordEnd2 != null) {
									int i4 = wordEnd2.intValue();
									session3.setSelection(i4, i4);
								}
							}
						} else {
							state1.anchor = null;
							if (notNull3.length() > 0) {
								Number wordStart2 = session3.wordStart();
								if (wordStart2 != null) {
									int i5 = wordStart2.intValue();
									session3.setSelection(i5, i5);
								}
							}
						}
					}
					session3.commit();
					break;
				case 31:
					if (session3.content.text.length() > 0) {
						LayoutRef layoutRef3 = session3.layoutRef;
						if (layoutRef3 != null) {
							int moveLine5 = session3.moveVertical(layoutRef3, -1);
							session3.setSelection(moveLine5, moveLine5);
						}
					}
					session3.commit();
					break;
				case 32:
					if (session3.content.text.length() > 0) {
						LayoutRef layoutRef4 = session3.layoutRef;
						if (layoutRef4 != null) {
							int moveLine6 = session3.moveVertical(layoutRef4, 1);
							session3.setSelection(moveLine6, moveLine6);
						}
					}
					session3.commit();
					break;
				case 29:
					if (session3.content.text.length() > 0) {
						LineRef lineRef3 = session3.lineRef;
						if (lineRef3 != null) {
							int moveLine7 = session3.moveLine(lineRef3, -1);
							session3.setSelection(moveLine7, moveLine7);
						}
					}
					session3.commit();
					break;
				case 30:
					if (session3.content.text.length() > 0) {
						LineRef lineRef4 = session3.lineRef;
						if (lineRef4 != null) {
							int moveLine8 = session3.moveLine(lineRef4, 1);
							session3.setSelection(moveLine8, moveLine8);
						}
					}
					session3.commit();
					break;
				case 18:
					controller.host.flush();
					break;
				case 33:
					// Collapses the caret at offset 0 and commits; case 15 does the same without
					// committing. Cases 34 and 16 are the end-of-text counterparts.
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						session3.setSelection(0, 0);
					}
					session3.commit();
					break;
				case 25:
					// A null list from collect means there is nothing to submit; each tag selects
					// a different collected command list.
					List collect = session3.collect(new Tagged((byte) 14));
					if (collect != null) {
						controller.submit(collect);
					}
					break;
				case 23:
					List collect2 = session3.collect(new Tagged((byte) 12));
					if (collect2 != null) {
						controller.submit(collect2);
					}
					break;
				case 21:
					List collect3 = session3.collect(new Tagged((byte) 10));
					if (collect3 != null) {
						controller.submit(collect3);
					}
					break;
				case 19:
					controller.host.release();
					break;
				case 22:
					List collect4 = session3.collect(new Tagged((byte) 11));
					if (collect4 != null) {
						controller.submit(collect4);
					}
					break;
				case 20:
					List collect5 = session3.collect(new Tagged((byte) 9));
					if (collect5 != null) {
						controller.submit(collect5);
					}
					break;
				case 24:
					List collect6 = session3.collect(new Tagged((byte) 13));
					if (collect6 != null) {
						controller.submit(collect6);
					}
					break;
				case 34:
					session3.selection.anchor = null;
					AnnotatedText text2 = session3.content;
					if (text2.text.length() > 0) {
						int length2 = text2.text.length();
						session3.setSelection(length2, length2);
					}
					session3.commit();
					break;
				case 16:
					session3.selection.anchor = null;
					AnnotatedText text3 = session3.content;
					if (text3.text.length() > 0) {
						int length3 = text3.text.length();
						session3.setSelection(length3, length3);
					}
					break;
				case 17:
					controller.host.setActive(false);
					break;
				case 15:
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						session3.setSelection(0, 0);
					}
					break;
				case 26:
					session3.selection.anchor = null;
					AnnotatedText text4 = session3.content;
					if (text4.text.length() > 0) {
						// Selects the whole text from 0 to its length; empty text keeps the
						// current selection.
						session3.setSelection(0, text4.text.length());
					}
					break;
				case 9:
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						// Cases 9 and 8 are mirror images; the direction flips with isBackward.
						if (session3.isBackward()) {
							session3.moveBackward();
						} else {
							session3.moveForward();
						}
					}
					break;
				case 8:
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						if (session3.isBackward()) {
							session3.moveForward();
						} else {
							session3.moveBackward();
						}
					}
					break;
				case 7:
					session3.moveBackward();
					break;
				case 6:
					session3.moveForward();
					break;
				case 5:
					session3.moveToEnd();
					break;
				case 4:
					session3.moveToStart();
					break;
				case 3:
					SelectionState selectionState0 = session3.selection;
					selectionState0.anchor = null;
					AnnotatedText text5 = session3.content;
					String notNull4 = text5.text;
					String notNull5 = text5.text;
					if (notNull4.length() > 0) {
						if (session3.isBackward()) {
							selectionState0.anchor = null;
							if (notNull5.length() > 0) {
								Number wordStart3 = session3.wordStart();
								if (wordStart3 != null) {
									int i8 = wordStart3.intValue();
									session3.setSelection(i8, i8);
								}
							}
						} else {
							selectionState0.anchor = null;
							if (notNull5.length() > 0) {
								Number wordEnd3 = session3.wordEnd();
								if (wordEnd3 != null) {
									int i9 = wordEnd3.intValue();
									session3.setSelection(i9, i9);
								}
							}
						}
					}
					break;
				case 2:
					SelectionState selectionState1 = session3.selection;
					selectionState1.anchor = null;
					AnnotatedText text6 = session3.content;
					String notNull6 = text6.text;
					String notNull7 = text6.text;
					if (notNull6.length() > 0) {
						if (session3.isBackward()) {
							selectionState1.anchor = null;
							if (notNull7.length() > 0) {
								Number wordEnd4 = session3.wordEnd();
								if (wordEnd4 != null) {
									int i6 = wordEnd4.intValue();
									session3.setSelection(i6, i6);
								}
							}
						} else {
							selectionState1.anchor = null;
							if (notNull7.length() > 0) {
								Number wordStart4 = session3.wordStart();
								if (wordStart4 != null) {
									int i7 = wordStart4.intValue();
									session3.setSelection(i7, i7);
								}
							}
						}
					}
					break;
				case 1:
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						// A collapsed caret deletes forward. A real selection is instead collapsed
						// to one edge, picked by direction, without deleting anything. Case 0
						// mirrors this with backspace.
						if (TextSpan.isCollapsed(session3.range)) {
							session3.deleteForward();
						} else {
							if (session3.isBackward()) {
								int startOf = TextSpan.startOf(session3.range);
								session3.setSelection(startOf, startOf);
							} else {
								int endOf = TextSpan.endOf(session3.range);
								session3.setSelection(endOf, endOf);
							}
						}
					}
					break;
				case 0:
					session3.selection.anchor = null;
					if (session3.content.text.length() > 0) {
						if (TextSpan.isCollapsed(session3.range)) {
							session3.backspace();
						} else {
							if (session3.isBackward()) {
								int endOf2 = TextSpan.endOf(session3.range);
								session3.setSelection(endOf2, endOf2);
							} else {
								int startOf2 = TextSpan.startOf(session3.range);
								session3.setSelection(startOf2, startOf2);
							}
						}
					}
					break;
				case 45:
					// When the controller is enabled, the tab is not inserted and the holder is
					// set false; otherwise a tab is committed as text.
					if (controller.enabled) {
						holder3.value = false;
					} else {
						controller.submit(Objects2.listOf(new CommitTextCommand("\t", 1)));
					}
					break;
				case 44:
					if (controller.enabled) {
						// When enabled, the holder reports whether the cursor position is selected
						// in the layout; otherwise a newline is committed.
						holder3.value = controller.state.editor.buffer.layout.isSelected(controller.cursor);
					} else {
						controller.submit(Objects2.listOf(new CommitTextCommand("\n", 1)));
					}
					break;
				case 42:
					EditSession editSession = session3;
					SelectionState selectionState2 = editSession.selection;
					selectionState2.anchor = null;
					AnnotatedText annotatedText1 = editSession.content;
					if (annotatedText1.text.length() > 0) {
						boolean backward5 = session3.isBackward();
						EditSession editSession1 = session3;
						if (backward5) {
							editSession1.moveBackward();
						} else {
							editSession1.moveForward();
						}
					}
					session3.commit();
					break;
				case 41:
					EditSession editSession2 = session3;
					SelectionState selectionState3 = editSession2.selection;
					selectionState3.anchor = null;
					AnnotatedText annotatedText2 = editSession2.content;
					if (annotatedText2.text.length() > 0) {
						boolean backward6 = session3.isBackward();
						EditSession editSession3 = session3;
						if (backward6) {
							editSession3.moveForward();
						} else {
							editSession3.moveBackward();
						}
					}
					session3.commit();
					break;
				case 40:
					session3.moveBackward();
					session3.commit();
					break;
				case 39:
					session3.moveForward();
					session3.commit();
					break;
				case 38:
					session3.moveToEnd();
					session3.commit();
					break;
				case 37:
					session3.moveToStart();
					session3.commit();
					break;
				case 43:
					EditSession editSession4 = session3;
					SelectionState selectionState4 = editSession4.selection;
					selectionState4.anchor = null;
					AnnotatedText annotatedText3 = editSession4.content;
					if (annotatedText3.text.length() > 0) {
						long range6 = editSession4.range;
						int mask1 = TextSpan.mask;
						// Both selection ends are set to the low 32 bits of the packed range,
						// collapsing it. A range of 0x0000000500000009L gives 9.
						int i10 = (int) (range6 & 4294967295L);
						session3.setSelection(i10, i10);
					}
					break;
				case 46:
					UndoStack undoStack1 = controller.history;
					TextResult textResult1 = null;
					// Undo pushes the current state first so it can be redone. The top entry is
					// popped only when another entry lies beneath it; the popped entry moves to
					// redo, length drops by its text length, and the entry beneath is published.
					// With stack [A, B] after the push, B goes to redo and A is published; a
					// single entry publishes nothing.
					undoStack1.push(TextResult.create(session3.origin, session3.content, session3.range, 4));
					UndoStack undoStack2 = controller.history;
					TypedHolder typedHolder1 = undoStack2.undo;
					if (typedHolder1 != null) {
						TypedHolder typedHolder2 = (TypedHolder) typedHolder1.primary;
						if (typedHolder2 != null) {
							undoStack2.undo = typedHolder2;
							undoStack2.length -= ((TextResult) typedHolder1.secondary).text.text.length();
							TextResult textResult2 = (TextResult) typedHolder1.secondary;
							TypedHolder typedHolder3 = undoStack2.redo;
							undoStack2.redo = new TypedHolder(typedHolder3, textResult2, (byte) 2);
							textResult1 = (TextResult) typedHolder2.secondary;
						}
					}
					if (textResult1 != null) {
						controller.observer.publish(textResult1);
					}
					break;
				case 47:
					UndoStack undoStack3 = controller.history;
					TextResult textResult3 = null;
					TypedHolder typedHolder4 = undoStack3.redo;
					if (typedHolder4 != null) {
						// Redo moves the top redo entry back onto undo, grows length by its text
						// length and publishes it; an empty redo stack leaves everything
						// unchanged.
						undoStack3.redo = (TypedHolder) typedHolder4.primary;
						TextResult textResult5 = (TextResult) typedHolder4.secondary;
						TypedHolder typedHolder5 = undoStack3.undo;
						undoStack3.undo = new TypedHolder(typedHolder5, textResult5, (byte) 2);
						int length5 = undoStack3.length;
						undoStack3.length = textResult5.text.text.length() + length5;
						textResult3 = (TextResult) typedHolder4.secondary;
					}
					if (textResult3 != null) {
						controller.observer.publish(textResult3);
					}
					break;
				default:
					PlaceholderKt.todo();
					return null;
			}
			Unit unit11 = Unit.INSTANCE;
			return unit11;
		
		case 7:
			Object obj2 = second;
			Object obj3 = this.captured;
			Object obj1 = first;
			TextActionModel model = (TextActionModel) obj1;
			ScopeProvider scope = (ScopeProvider) obj2;
			Context context = (Context) obj3;
			MenuRequest request = (MenuRequest) value;
			request.begin();
			MenuBuilder builder = request.menu;
			MenuEntry cutEntry = MenuEntry.Autofill;
			// Cut needs a non-collapsed selection, focus, no password transform and an input
			// connection. Copy drops the focus requirement, and paste needs focus, a ready
			// clipboard and an input connection.
			boolean showCut = !TextSpan.isCollapsed(model.snapshot().range) && model.isFocused() && !(model.visualTransform instanceof PasswordFilter) && model.inputConnection != null;
			ClipboardAction cutAction = new ClipboardAction(model, null, (byte) 1);
			ScopedAction scoped1 = new ScopedAction(scope, cutAction, (byte) 0);
			Resources resources1 = context.getResources();
			ErrorActionHandler handler1 = new ErrorActionHandler(scoped1, null, (byte) 11);
			if (showCut) {
				Object key = Coroutines.CUT;
				String cut = resources1.getString(android.R.string.cut);
				builder.add(new MenuItem(key, cut, android.R.attr.actionModeCutDrawable, handler1));
			}
			MenuEntry copyEntry = MenuEntry.Autofill;
			boolean showCopy = !TextSpan.isCollapsed(model.snapshot().range) && !(model.visualTransform instanceof PasswordFilter) && model.inputConnection != null;
			ClipboardAction copyAction = new ClipboardAction(model, null, (byte) 2);
			ScopedAction scoped2 = new ScopedAction(scope, copyAction, (byte) 0);
			Resources resources2 = context.getResources();
			ErrorActionHandler handler2 = new ErrorActionHandler(scoped2, null, (byte) 11);
			if (showCopy) {
				Object key = Coroutines.COPY;
				String copy = resources2.getString(android.R.string.copy);
				builder.add(new MenuItem(key, copy, android.R.attr.actionModeCopyDrawable, handler2));
			}
			MenuEntry pasteEntry = MenuEntry.Autofill;
			boolean showPaste = model.isFocused() && ((Boolean) ((MutableState) model.clipboardReady).getValue()).booleanValue() && model.inputConnection != null;
			ClipboardAction pasteAction = new ClipboardAction(model, null, (byte) 3);
			ScopedAction scoped3 = new ScopedAction(scope, pasteAction, (byte) 0);
			Resources resources3 = context.getResources();
			ErrorActionHandler handler3 = new ErrorActionHandler(scoped3, null, (byte) 11);
			if (showPaste) {
				Object key = Coroutines.PASTE;
				String paste = resources3.getString(android.R.string.paste);
				builder.add(new MenuItem(key, paste, android.R.attr.actionModePasteDrawable, handler3));
			}
			MenuEntry selectAllEntry = MenuEntry.Autofill;
			// Select all is offered only while the selection does not already end at the text
			// length.
			boolean showSelectAll = TextSpan.lastOf(model.snapshot().range) != model.snapshot().text.text.length();
			SelectionAction selectAction = new SelectionAction(model, (byte) 0);
			SelectionAction deselectAction = new SelectionAction(model, (byte) 1);
			Resources resources4 = context.getResources();
			ErrorActionHandler handler4 = new ErrorActionHandler(deselectAction, selectAction, (byte) 11);
			if (showSelectAll) {
				Object key = Coroutines.SELECT_ALL;
				String selectAll = resources4.getString(android.R.string.selectAll);
				builder.add(new MenuItem(key, selectAll, android.R.attr.actionModeSelectAllDrawable, handler4));
			}
			// The autofill entry is offered only from API 26, where Android's autofill framework
			// exists, and only for a focused field with a collapsed caret.
			if (Build.VERSION.SDK_INT >= 26) {
				MenuEntry autofillEntry = MenuEntry.Autofill;
				if (!model.isFocused() || !TextSpan.isCollapsed(model.snapshot().range)) {
					one = 0;
				}
				SelectionAction autofillAction = new SelectionAction(model, (byte) 2);
				Resources resources5 = context.getResources();
				ErrorActionHandler handler5 = new ErrorActionHandler(autofillAction, null, (byte) 11);
				if (one != 0) {
					Object key = autofillEntry.key;
					String autofill = resources5.getString(autofillEntry.labelRes);
					int iconRes = autofillEntry.iconRes;
					builder.add(new MenuItem(key, autofill, iconRes, handler5));
				}
			}
			request.begin();
			Unit unit13 = Unit.INSTANCE;
			return unit13;
		
		case 11:
			Object secondVal4 = second;
			Object capturedVal4 = this.captured;
			Object firstVal4 = first;
			MessageBuilder builder1 = (MessageBuilder) value;
			builder1.getClass();
			UserScript userScript = (UserScript) firstVal4;
			String str16 = (String) userScript.metadata.get("");
			String str17 = str16 != null ? str16 : "";
			FilterIndexBuilder.put(builder1, "name", str17);
			FilterIndexBuilder.put(builder1, "namespace", userScript.namespace);
			FilterIndexBuilder.put(builder1, "version", userScript.version);
			String str18 = UserScript.describe(userScript);
			FilterIndexBuilder.put(builder1, "description", str18);
			FilterIndexBuilder.put(builder1, "author", userScript.author);
			FilterIndexBuilder.put(builder1, "homepage", userScript.homepage);
			FilterIndexBuilder.put(builder1, "icon", userScript.icon);
			RunAt runAt = userScript.runAt;
			String str19 = runAt.kind;
			FilterIndexBuilder.put(builder1, "run-at", str19);
			ArrayList toJsonArray = userScript.matches;
			UserScriptBridge bridge0 = (UserScriptBridge) secondVal4;
			bridge0.getClass();
			JsonArray jsonArray5 = UserScriptBridge.toJsonArray(toJsonArray);
			builder1.put(jsonArray5, "matches");
			ArrayList jsonArray6 = userScript.includes;
			JsonArray jsonArray7 = UserScriptBridge.toJsonArray(jsonArray6);
			builder1.put(jsonArray7, "includes");
			ArrayList jsonArray8 = userScript.excludes;
			JsonArray jsonArray9 = UserScriptBridge.toJsonArray(jsonArray8);
			builder1.put(jsonArray9, "excludes");
			JsonArray jsonArray10 = UserScriptBridge.toJsonArray(userScript.grant);
			builder1.put(jsonArray10, "grant");
			ArrayList arrayList10 = new ArrayList();
			// Each resource becomes a JSON object with name then url; LinkedHashMap keeps that key
			// order in the output.
			Iterator<ResourceEntry> iterator7 = ((List<ResourceEntry>) ((UpdateRequest) capturedVal4).request.resources).iterator();
			while (true) {
				boolean hasNext7 = iterator7.hasNext();
				if (!hasNext7) break;
				ResourceEntry next4 = iterator7.next();
				Map linkedHashMapOf7 = new LinkedHashMap();
				JsonString jsonString3 = JsonFactory.of(next4.name);
				jsonString3.getClass();
				linkedHashMapOf7.put("name", jsonString3);
				JsonString jsonString4 = JsonFactory.of(next4.url);
				jsonString4.getClass();
				linkedHashMapOf7.put("url", jsonString4);
				JsonObject jsonObject4 = new JsonObject(linkedHashMapOf7);
				arrayList10.add(jsonObject4);
			}
			JsonArray jsonArray11 = new JsonArray(arrayList10);
			builder1.put(jsonArray11, "resources");
			Unit unit9 = Unit.INSTANCE;
			return unit9;
		
		case 12:
			Object secondVal5 = second;
			Object capturedVal5 = this.captured;
			Object firstVal5 = first;
			MessageBuilder builder2 = (MessageBuilder) value;
			builder2.getClass();
			HttpResponse httpResponse = (HttpResponse) firstVal5;
			Integer num1 = httpResponse.status;
			JsonFactoryImpl instance = JsonFactory.instance;
			JsonNumber jsonNumber1 = new JsonNumber(num1, false);
			builder2.put(jsonNumber1, "status");
			String str0 = httpResponse.statusText;
			FilterIndexBuilder.put(builder2, "statusText", str0);
			String finalUrl1 = httpResponse.request.info.finalUrl;
			FilterIndexBuilder.put(builder2, "finalUrl", finalUrl1);
			String headers1 = CollectionsKt.joinToString(httpResponse.headers, "", null, null, new ValueConverter((byte) 6), 30);
			FilterIndexBuilder.put(builder2, "responseHeaders", headers1);
			if (((RequestParams) secondVal5).binary) {
				// Binary responses are Base64-encoded with flag 2, which is Base64.NO_WRAP, so no
				// line breaks are inserted. Other responses are written as text.
				String encodeToString1 = Base64.encodeToString((byte[]) capturedVal5, 2);
				FilterIndexBuilder.put(builder2, "base64", encodeToString1);
			} else {
				String text1 = StringMatchUtils.toText((byte[]) capturedVal5);
				FilterIndexBuilder.put(builder2, "text", text1);
			}
			Unit unit3 = Unit.INSTANCE;
			return unit3;
		
		case 10:
			Object secondVal6 = second;
			Object capturedVal6 = this.captured;
			Object firstVal6 = first;
			FilterRequest filter2 = (FilterRequest) firstVal6;
			ScopeProvider scope0 = (ScopeProvider) secondVal6;
			Context context0 = (Context) capturedVal6;
			MenuRequest request0 = (MenuRequest) value;
			request0.begin();
			MenuBuilder builder0 = request0.menu;
			MenuEntry cutEntry0 = MenuEntry.Autofill;
			// In this menu, cut needs a non-collapsed selection and editing, while copy needs only
			// a non-collapsed selection.
			boolean showCut0 = !TextSpan.isCollapsed(filter2.field.snapshot().range) && filter2.isEditing();
			ToggleCollector collector3 = new ToggleCollector(filter2, null, (byte) 0);
			ScopedAction scoped4 = new ScopedAction(scope0, collector3, (byte) 1);
			Resources resources7 = context0.getResources();
			SnapshotCallback callback4 = new SnapshotCallback(scoped4, null, filter2, SelectionType.None);
			if (showCut0) {
				Object key2 = Coroutines.CUT;
				String cut0 = resources7.getString(android.R.string.cut);
				builder0.add(new MenuItem(key2, cut0, android.R.attr.actionModeCutDrawable, callback4));
			}
			MenuEntry copyEntry0 = MenuEntry.Autofill;
			boolean showCopy0 = !TextSpan.isCollapsed(filter2.field.snapshot().range);
			ToggleCollector collector4 = new ToggleCollector(filter2, null, (byte) 1);
			ScopedAction scoped5 = new ScopedAction(scope0, collector4, (byte) 1);
			Resources resources8 = context0.getResources();
			SnapshotCallback callback5 = new SnapshotCallback(scoped5, null, filter2, SelectionType.None);
			if (showCopy0) {
				Object key2 = Coroutines.COPY;
				String copy0 = resources8.getString(android.R.string.copy);
				builder0.add(new MenuItem(key2, copy0, android.R.attr.actionModeCopyDrawable, callback5));
			}
			MenuEntry pasteEntry0 = MenuEntry.Autofill;
			boolean showPaste0;
			// Paste needs editing and pasteEnabled. When paste is not enabled, the callback is
			// invoked and a non-null result is reported, and the entry is still hidden.
			if (filter2.isEditing()) {
				if (filter2.pasteEnabled.value) {
					showPaste0 = true;
				} else {
					Function0 callback8 = filter2.callback;
					if (callback8 != null) {
						Object invoked = callback8.invoke();
						if (invoked != null) Diagnostics.report();
					}
					showPaste0 = false;
				}
			} else {
				showPaste0 = false;
			}
			ToggleCollector collector6 = new ToggleCollector(filter2, null, (byte) 2);
			ScopedAction scoped6 = new ScopedAction(scope0, collector6, (byte) 1);
			Resources resources9 = context0.getResources();
			SnapshotCallback callback6 = new SnapshotCallback(scoped6, null, filter2, SelectionType.None);
			if (showPaste0) {
				Object key2 = Coroutines.PASTE;
				String paste0 = resources9.getString(android.R.string.paste);
				builder0.add(new MenuItem(key2, paste0, android.R.attr.actionModePasteDrawable, callback6));
			}
			MenuEntry selectAllEntry0 = MenuEntry.Autofill;
			boolean showSelectAll0 = TextSpan.lastOf(filter2.field.snapshot().range) != filter2.field.snapshot().text.length();
			FilterAction action0 = new FilterAction(filter2, (byte) 7);
			FilterAction action1 = new FilterAction(filter2, (byte) 8);
			Resources resources10 = context0.getResources();
			SnapshotCallback callback7 = new SnapshotCallback(action1, action0, filter2, SelectionType.Selection);
			if (showSelectAll0) {
				Object key2 = Coroutines.SELECT_ALL;
				String selectAll0 = resources10.getString(android.R.string.selectAll);
				builder0.add(new MenuItem(key2, selectAll0, android.R.attr.actionModeSelectAllDrawable, callback7));
			}
			if (Build.VERSION.SDK_INT >= 26) {
				MenuEntry autofillEntry0 = MenuEntry.Autofill;
				// Autofill appears only while editing with a collapsed caret, on API 26 and up.
				boolean showAutofill0 = filter2.isEditing() && TextSpan.isCollapsed(filter2.field.snapshot().range);
				FilterAction action2 = new FilterAction(filter2, (byte) 9);
				Resources resources11 = context0.getResources();
				SnapshotCallback callback10 = new SnapshotCallback(action2, null, filter2, SelectionType.None);
				if (showAutofill0) {
					Object key2 = autofillEntry0.key;
					String autofill0 = resources11.getString(autofillEntry0.labelRes);
					int iconRes0 = autofillEntry0.iconRes;
					builder0.add(new MenuItem(key2, autofill0, iconRes0, callback10));
				}
			}
			request0.begin();
			return Unit.INSTANCE;
		
		default:
			Object secondVal7 = second;
			Object capturedVal7 = this.captured;
			Object firstVal7 = first;
			Outcome outcome1 = (Outcome) value;
			// A Success is rebuilt around first's payload. A Failure keeps its info but swaps the
			// payload: second when the cause is an InvalidInputException, captured otherwise. Any
			// other outcome passes through unchanged.
			if (outcome1 instanceof Success) outcome1 = new Success((Payload) firstVal7);
			if (!(outcome1 instanceof Failure)) return outcome1;
			if (((Failure) outcome1).info.cause instanceof InvalidInputException) {
				return new Failure((Payload) secondVal7, ((Failure) outcome1).info);
			}
			return new Failure((Payload) capturedVal7, ((Failure) outcome1).info);
		}
	}
}
