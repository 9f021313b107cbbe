# dunbing: placeholder, one column per action
action 0.08
frame 0 0 56 100 -28 0
frame 0 0 56 100 -28 0
frame 0 0 56 100 -28 0
frame 0 0 56 100 -28 0
frame 0 0 56 100 -28 0
frame 0 0 56 100 -28 0
action 0.08
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
frame 56 0 56 100 -28 0
action 0.08
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
frame 112 0 56 100 -28 0
action 0.08
frame 168 0 56 100 -28 0
frame 168 0 56 100 -28 0
frame 168 0 56 100 -28 0
frame 168 0 56 100 -28 0
action 0.08
frame 224 0 56 100 -28 0
frame 224 0 56 100 -28 0
frame 224 0 56 100 -28 0
frame 224 0 56 100 -28 0
frame 224 0 56 100 -28 0
frame 224 0 56 100 -28 0
